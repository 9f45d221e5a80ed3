package com.selvinia.gdnx.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The replay screen's round avatar: a CircleImageView.
 */
public class CircleImage2View extends CircleImageView {

    public CircleImage2View(Context context) {
        super(context);
    }

    public CircleImage2View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

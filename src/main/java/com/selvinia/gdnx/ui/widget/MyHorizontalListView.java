package com.selvinia.gdnx.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;

/**
 * The selected-contacts strip: a HorizontalListView whose taps are hit-tested on the children's
 * layout bounds (MyHorizontalGestureListener) and that has no long press.
 */
public class MyHorizontalListView extends HorizontalListView {

    public MyHorizontalListView(Context context) {
        super(context);
    }

    public MyHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    GestureDetector.OnGestureListener createGestureListener() {
        return new MyHorizontalGestureListener(this);
    }

    @Override
    DataSetObserver createDataObserver() {
        return new MyHorizontalDataObserver(this);
    }

    @Override
    Runnable createLayoutRunnable() {
        return new MyHorizontalLayoutRunnable(this);
    }
}

package com.selvinia.gdnx.ui.widget.pagerindicator;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The row that holds an indicator's tabs, styled by the given theme attribute.
 */
class TabContainerLayout extends LinearLayout {

    TabContainerLayout(Context context, int defStyleAttr) {
        super(context, null, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
    }
}

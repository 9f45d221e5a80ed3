package com.selvinia.gdnx.ui.widget.pagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The main screen's tab strip: the notification tab strip bound to a pager and a page listener in
 * one call.
 */
public class TabPageIndicator extends NotifTabPageIndicator {

    public TabPageIndicator(Context context) {
        super(context);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager view, ViewPager.OnPageChangeListener listener) {
        setViewPager(view);
        setOnPageChangeListener(listener);
    }
}

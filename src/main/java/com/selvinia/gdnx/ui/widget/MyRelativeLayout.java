package com.selvinia.gdnx.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Holds a ViewPager inside a scrolling parent: while a finger is down on it, the parents are asked
 * not to take the touch, so sideways swipes reach the pager.
 */
public class MyRelativeLayout extends RelativeLayout {

    private ViewPager childViewPager;

    public MyRelativeLayout(Context context) {
        super(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChild_viewpager(ViewPager viewPager) {
        childViewPager = viewPager;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (childViewPager != null && getParent() != null) {
            int action = ev.getAction();
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }
}

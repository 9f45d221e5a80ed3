/*
 * Touch handling is gated by one flag, and the height is derived from the pages only when the
 * parent leaves the height unbounded.
 */
package com.selvinia.gdnx.ui.compaign.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager that can sit inside a vertical scroll view: it measures its height from its tallest
 * page, and swiping can be switched off.
 */
public class ScrollableViewPager extends ViewPager {
    /**
     * Defaults to true, so the pager swipes like a plain ViewPager until setScrollable(false) is
     * called.
     */
    private boolean scrollable = true;

    public ScrollableViewPager(Context context) {
        super(context);
    }

    public ScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits: when swiping is off, super never sees the event and the pager
        // neither intercepts nor consumes it.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an UNSPECIFIED height, the mode a vertical ScrollView gives its child, triggers
        // this pass; any other mode goes straight to super.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // Example: pages measuring 300 and 520 px give an EXACTLY 520 spec, so the pager fits
            // its tallest page rather than the one shown; with no pages the height is 0.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

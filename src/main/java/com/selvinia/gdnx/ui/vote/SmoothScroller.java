/*
 * Smooth scroller for a fast-scroll linear layout manager; it takes the scroll direction from that
 * manager and evens out scroll durations by clamping the distance passed to the base timing.
 */
package com.selvinia.gdnx.ui.vote;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;

class SmoothScroller extends LinearSmoothScroller
{

    final FastScrollLinearLayoutManager layoutManager;

    SmoothScroller(FastScrollLinearLayoutManager fastscrolllinearlayoutmanager, Context context)
    {
        super(context);
        layoutManager = fastscrolllinearlayoutmanager;
    }

    public PointF computeScrollVectorForPosition(int targetPosition)
    {
        return layoutManager.computeScrollVectorForPosition(targetPosition);
    }

    protected float calculateSpeedPerPixel(DisplayMetrics displaymetrics)
    {
        return super.calculateSpeedPerPixel(displaymetrics);
    }

    // Clamps the distance to [3000, 5000] before computing the time
    protected int calculateTimeForScrolling(int dx)
    {
        // For example, a dx of 1200 is timed as 3000, 4200 as itself, and 9000 as 5000, so short
        // jumps take as long as a 3000-pixel scroll.
        int clampedDx = 3000;
        if (dx >= 3000)
        {
            clampedDx = dx;
        }
        if (clampedDx > 5000)
        {
            clampedDx = 5000;
        }
        return super.calculateTimeForScrolling(clampedDx);
    }
}

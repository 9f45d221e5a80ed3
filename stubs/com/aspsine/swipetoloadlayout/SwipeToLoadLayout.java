// Stand-in for the SwipeToLoadLayout library (not served): a pull-down-to-refresh container.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Holds a scrolling target (the child with id "swipe_target", else the first child) and an
 * optional refresh header. Pulling down while the target is at its top drags the header in; a pull
 * past the header's height starts a refresh. Pulling up at the bottom asks for more when load more
 * is enabled. Style 0 moves the target with the header; other styles keep the target in place and
 * slide the header over it.
 */
public class SwipeToLoadLayout extends ViewGroup {
    private static final float DRAG_RATIO = 0.5f;

    private View headerView;
    private View targetView;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private int swipeStyle;
    private int offset;
    private float downY;
    private float lastY;
    private boolean dragging;
    private final int touchSlop;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setSwipeStyle(int style) {
        swipeStyle = style;
        requestLayout();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshHeaderView(View view) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = view;
        if (view != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            addView(view, lp);
        }
    }

    /** Starts (header shown, listeners told) or ends (header hidden) a refresh. */
    public void setRefreshing(boolean refresh) {
        if (refresh == refreshing) {
            return;
        }
        if (refresh) {
            if (!refreshEnabled) {
                return;
            }
            refreshing = true;
            if (headerView instanceof SwipeTrigger) {
                ((SwipeTrigger) headerView).onPrepare();
            }
            // Here the header jumps straight to its full height and the listener is told at once.
            // The SwipeToLoadLayout library scrolls the header there with an animation before it
            // reports the refresh.
            moveTo(headerHeight());
            if (headerView instanceof SwipeTrigger) {
                ((SwipeTrigger) headerView).onRelease();
            }
            if (headerView instanceof SwipeRefreshTrigger) {
                ((SwipeRefreshTrigger) headerView).onRefresh();
            }
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        } else {
            refreshing = false;
            if (headerView instanceof SwipeTrigger) {
                ((SwipeTrigger) headerView).onComplete();
            }
            // The header snaps back to 0 at once in this stub, where the library scrolls it back
            // with an animation.
            moveTo(0);
            if (headerView instanceof SwipeTrigger) {
                ((SwipeTrigger) headerView).onReset();
            }
        }
    }

    private int headerHeight() {
        return headerView == null ? 0 : headerView.getMeasuredHeight();
    }

    private void moveTo(int y) {
        offset = Math.max(0, y);
        if (headerView instanceof SwipeTrigger) {
            ((SwipeTrigger) headerView).onMove(offset, refreshing, false);
        }
        requestLayout();
        invalidate();
    }

    private View target() {
        if (targetView == null) {
            int id = getResources().getIdentifier("swipe_target", "id", getContext().getPackageName());
            targetView = id != 0 ? findViewById(id) : null;
            if (targetView == null) {
                for (int i = 0; i < getChildCount(); i++) {
                    if (getChildAt(i) != headerView) {
                        targetView = getChildAt(i);
                        break;
                    }
                }
            }
        }
        return targetView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView) {
                measureChild(child, MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, w), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.max(0, h), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View target = target();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView) {
                int hTop = top + offset - child.getMeasuredHeight();
                child.layout(left, hTop, left + child.getMeasuredWidth(), hTop + child.getMeasuredHeight());
            } else {
                int shift = (child == target && swipeStyle == 0) ? offset : 0;
                child.layout(left, top + shift, left + child.getMeasuredWidth(), top + shift + child.getMeasuredHeight());
            }
        }
        if (headerView != null) {
            headerView.bringToFront();
        }
    }

    private boolean canScrollUp() {
        View target = target();
        return target != null && target.canScrollVertically(-1);
    }

    private boolean canScrollDown() {
        View target = target();
        return target != null && target.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (refreshEnabled && !refreshing && headerView != null && dy > touchSlop && !canScrollUp()) {
                    dragging = true;
                    lastY = ev.getY();
                    if (headerView instanceof SwipeTrigger) {
                        ((SwipeTrigger) headerView).onPrepare();
                    }
                } else if (loadMoreEnabled && loadMoreListener != null && dy < -touchSlop && !canScrollDown()) {
                    // Here this fires on every move event past the slop while the target can't
                    // scroll down, so one pull can call it many times, and no footer is involved.
                    // In the library, load more is a footer view that is pulled up and released.
                    loadMoreListener.onLoadMore();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    moveTo((int) ((ev.getY() - downY) * DRAG_RATIO));
                    lastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (offset >= headerHeight() && headerHeight() > 0) {
                        setRefreshing(true);
                    } else {
                        moveTo(0);
                        if (headerView instanceof SwipeTrigger) {
                            ((SwipeTrigger) headerView).onReset();
                        }
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}

package com.selvinia.gdnx.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener whether it has reached the bottom, each time that changes,
 * so the screen can load the next page.
 */
public class PageListScrollView extends ScrollView {

    /** The bottom state, each time it changes. */
    public interface OnScrollToBottomListener {
        void onScrollToBottom(boolean isBottom);
    }

    private OnScrollToBottomListener listener;
    private boolean atBottom = false;

    public PageListScrollView(Context context) {
        super(context);
    }

    public PageListScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollToBottomListener(OnScrollToBottomListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (getChildCount() == 0) {
            return;
        }
        boolean bottom = t + getHeight() >= getChildAt(0).getMeasuredHeight();
        if (bottom != atBottom) {
            atBottom = bottom;
            if (listener != null) {
                listener.onScrollToBottom(bottom);
            }
        }
    }
}

/*
 * setTabs rebuilds the tab views, sets needsLayout and requests a layout. updateLayout needs
 * measured widths: it stretches the tabs when they are narrower than the strip and scrolls to the
 * selection. Selection by tap or by setSelectedIndex recolours the tabs, queues one scroll and
 * redraws the scroll view, whose dispatchDraw paints the indicator. selectedIndex is the shared
 * state read by the colours, the indicator and the scroll.
 */
package com.selvinia.gdnx.ui.compaign.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of text tabs that scrolls sideways when it is wider than the screen, with a line under the
 * selected tab. Tapping a tab selects it and tells the switch listener; the selected tab is scrolled
 * to the middle of the strip.
 */
public class TabStripView extends FrameLayout implements View.OnClickListener {

    /**
     * Called only from taps; calling setSelectedIndex from code does not notify it.
     */
    public interface OnSwitchListener {
        void onTabSelected(int selectedIndex);
    }

    private static final int SELECTED_COLOR = 0xFF1E9BF0;
    private static final int NORMAL_COLOR = 0xFF666666;

    /**
     * Holds tabContainer. Its dispatchDraw override paints the indicator after the children, so
     * the line is drawn over the tabs.
     */
    final HorizontalScrollView tabScrollView;
    private final LinearLayout tabContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final int tabPadding;
    private OnSwitchListener switchListener;
    private int selectedIndex;
    /** Set when the tabs change; the next layout pass sizes them (see TabLayoutListener). */
    boolean needsLayout;
    /** The scroll queued by scrollToTab, if any. */
    Runnable pendingScroll;

    public TabStripView(Context context) {
        this(context, null);
    }

    public TabStripView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabStripView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // The int cast truncates: density 3 gives a 6 px line and 36 px padding on each side of a
        // tab, and density 1.5 gives 3 and 18.
        indicatorHeight = (int) (2 * density);
        tabPadding = (int) (12 * density);
        indicatorPaint.setColor(SELECTED_COLOR);
        tabScrollView = new HorizontalScrollView(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                drawIndicator(canvas, getHeight());
            }
        };
        tabScrollView.setHorizontalScrollBarEnabled(false);
        // fillViewport stretches tabContainer to at least the strip's width when the tabs are
        // narrower than the strip.
        tabScrollView.setFillViewport(true);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabScrollView.addView(tabContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(tabScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Sizing goes through this layout listener because the tab widths exist only after the
        // tabs are measured.
        getViewTreeObserver().addOnGlobalLayoutListener(new TabLayoutListener(this));
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        switchListener = listener;
    }

    public void setTabs(String[] tabs) {
        // Old tabs are discarded, so weights from an earlier updateLayout don't carry over. Each
        // tab's tag is its Integer index, which onClick reads back.
        tabContainer.removeAllViews();
        for (int i = 0; i < tabs.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tabs[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setTag(i);
            tab.setOnClickListener(this);
            tabContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // The previous selection is kept while it still exists. For example, index 4 with a new
        // 3-tab list resets to 0. An empty array leaves index 0 with no tab, and drawIndicator
        // then draws nothing.
        if (selectedIndex >= tabs.length) {
            selectedIndex = 0;
        }
        updateTabColors();
        // No scroll happens here; updateLayout scrolls to the selection once the new tabs have
        // widths.
        needsLayout = true;
        requestLayout();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        // Out-of-range indices, including any index while there are no tabs, are ignored and leave
        // the selection unchanged.
        if (index < 0 || index >= tabContainer.getChildCount()) {
            return;
        }
        selectedIndex = index;
        updateTabColors();
        scrollToTab(index);
        // The scroll view is invalidated, not this frame, because the scroll view's dispatchDraw
        // paints the indicator.
        tabScrollView.invalidate();
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        // Selection is applied before the listener runs, so getSelectedIndex already returns the
        // new index inside onTabSelected.
        setSelectedIndex(index);
        if (switchListener != null) {
            switchListener.onTabSelected(index);
        }
    }

    /** When the tabs are narrower than the strip, they share its width evenly. */
    void updateLayout() {
        // The flag is cleared before the checks, so a call made while the width is 0 still clears
        // it.
        needsLayout = false;
        int count = tabContainer.getChildCount();
        if (count == 0 || getWidth() == 0) {
            return;
        }
        int total = 0;
        for (int i = 0; i < count; i++) {
            total += tabContainer.getChildAt(i).getWidth();
        }
        // Example: a 1080 px strip with tabs 200, 240 and 180 px wide totals 620, so each tab gets
        // width 0 and weight 1, about 360 px each. If the tabs total 1200 px they keep their own
        // widths and the strip scrolls.
        if (total < getWidth()) {
            for (int i = 0; i < count; i++) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabContainer.getChildAt(i).getLayoutParams();
                lp.width = 0;
                lp.weight = 1;
            }
            // The minimum width gives the weights the full strip width to share.
            tabContainer.setMinimumWidth(getWidth());
            tabContainer.requestLayout();
        }
        scrollToTab(selectedIndex);
    }

    private void scrollToTab(int index) {
        View tab = tabContainer.getChildAt(index);
        if (tab == null) {
            return;
        }
        // Only the latest scroll runs: any queued older one is cancelled, so quick successive
        // selections don't end on a stale tab.
        if (pendingScroll != null) {
            removeCallbacks(pendingScroll);
        }
        pendingScroll = new TabScrollRunnable(this, tab);
        // The scroll is posted to run later on the view's message queue rather than immediately.
        post(pendingScroll);
    }

    private void updateTabColors() {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            ((TextView) tabContainer.getChildAt(i)).setTextColor(i == selectedIndex ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    private void drawIndicator(Canvas canvas, int height) {
        View tab = tabContainer.getChildAt(selectedIndex);
        // The line spans the selected tab's left and right edges within tabContainer, across the
        // bottom indicatorHeight pixels of the given height.
        if (tab != null) {
            canvas.drawRect(tab.getLeft(), height - indicatorHeight, tab.getRight(), height, indicatorPaint);
        }
    }
}

/*
 * Keeps a horizontal row of text tabs in step with a ViewPager. setViewPager registers a
 * PageListener and c() builds one TextView per adapter page. From then on the pager's scroll
 * callbacks store currentPosition and currentPositionOffset, scroll the strip through
 * scrollToChild and redraw, and onDraw blends the underline between the current and next tab from
 * those two fields. Badge indices arrive through the MessageDataObserver callbacks, so the badges
 * set is guarded by its own lock and repaints are posted. Each page-change event is passed on to
 * the optional delegate listener after the strip has handled it.
 */
package com.selvinia.gdnx.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvinia.gdnx.ui.observer.MessageDataObserver;

import java.util.HashSet;
import java.util.Set;

/**
 * A scrolling row of text tabs, one per page of a ViewPager, with a line under the current tab
 * that follows the pager while it scrolls. Tapping a tab shows its page (TabClickListener). With
 * shouldExpand the tabs share the whole width; with notify the current tab's text is highlighted
 * and a tab with something new (MessageSubject: marked / removed, by tab index) carries a red dot.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements MessageDataObserver {

    /**
     * One TextView per page, indexed like the adapter; it is the HorizontalScrollView's only
     * child.
     */
    final LinearLayout tabsContainer;
    ViewPager pager;
    /**
     * The page the underline starts from and, below, the fraction from 0 to 1 of the way to the
     * next page, as last reported by the pager.
     */
    int currentPosition = 0;
    float currentPositionOffset = 0f;
    /**
     * Gates whether onPageScrolled moves the strip; set back to true each time the pager goes
     * idle.
     */
    boolean scrollSyncEnabled = true;
    boolean smoothScroll = true;
    private boolean shouldExpand = false;
    private boolean notify = false;
    private int tabCount;
    /**
     * The last x passed to scrollTo, so an unchanged target skips the call.
     */
    private int lastScrollX = 0;
    /**
     * Scrolling stops this far short of a tab's left edge (52dp), so that much of the preceding
     * content stays visible.
     */
    private final int scrollOffset;
    private final int indicatorHeight;
    private final int tabPadding;
    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager.OnPageChangeListener delegatePageListener;
    /**
     * Tab indices that carry a dot; the observer callbacks and onDraw only touch it inside a lock
     * on the set itself.
     */
    private final Set<Integer> badges = new HashSet<Integer>();
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to at least the strip's width, which is what lets weighted tabs in
        // shouldExpand mode fill it.
        setFillViewport(true);
        // ViewGroups skip onDraw by default, and the underline and dots are drawn there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        scrollOffset = dp(52);
        indicatorHeight = dp(2);
        tabPadding = dp(16);
        rectPaint.setColor(Color.parseColor("#2F80ED"));
        badgePaint.setColor(Color.RED);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        // The adapter supplies the page count and titles that c() reads, so a pager without one is
        // rejected.
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // addOnPageChangeListener adds to the pager's listeners rather than replacing them; events
        // also reach the listener given to setOnPageChangeListener through PageListener.
        viewPager.addOnPageChangeListener(new PageListener());
        c();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    public void setShouldExpand(boolean shouldExpand) {
        // This changes the tabs' layout params, so the tabs are rebuilt.
        this.shouldExpand = shouldExpand;
        c();
    }

    public void setNotify(boolean notify) {
        // Only the text colours are redone here; the badge dots follow the flag on the next draw.
        this.notify = notify;
        updateTabStyles();
    }

    /** Rebuilds the tabs from the pager's adapter (notifyDataSetChanged). */
    public void c() {
        // Nothing to build until setViewPager has run.
        if (pager == null) {
            return;
        }
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            // A null page title becomes an empty tab.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setFocusable(true);
            // Each tab's listener is given its own index.
            tab.setOnClickListener(new TabClickListener(this, i));
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            // Expanded tabs get zero width and equal weight so the row's width is split evenly;
            // otherwise each tab is as wide as its text plus 16dp on each side.
            LinearLayout.LayoutParams lp = shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, i, lp);
        }
        updateTabStyles();
        // The tab lefts and widths that scrollToChild and onDraw read are only set once layout has
        // run, which is when this global-layout listener is called.
        getViewTreeObserver().addOnGlobalLayoutListener(new TabStripLayoutListener(this));
    }

    void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // With no pager, tab 0 counts as current; with notify off every tab is dark grey.
            boolean current = i == (pager == null ? 0 : pager.getCurrentItem());
            tab.setTextColor(notify && current ? Color.parseColor("#2F80ED") : Color.DKGRAY);
        }
    }

    /**
     * Scrolls so the tab at position, moved right by offset pixels, sits scrollOffset from the
     * left edge: a tab left of 300, offset 40 and a scrollOffset of 156px give scrollTo(184).
     * Position 0 with no offset skips the subtraction, so the strip goes to tab 0's left.
     */
    void scrollToChild(int position, int offset) {
        // Guards against calls before any tabs exist or with a position past the current tabs.
        if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skipped in the layout editor, and when there are no tabs or currentPosition is beyond
        // them.
        if (isInEditMode() || tabCount == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        int height = getHeight();
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Mid-swipe both edges move linearly toward the next tab: offset 0.25, current tab 0..200
        // and next tab 200..360 give a line from 50 to 240. The last tab has no next tab, so the
        // line stays on it.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
        if (notify) {
            synchronized (badges) {
                for (int index : badges) {
                    if (index >= 0 && index < tabsContainer.getChildCount()) {
                        View tab = tabsContainer.getChildAt(index);
                        // A dot of radius 3dp, 10dp in from the tab's right edge and 8dp down from
                        // the top.
                        canvas.drawCircle(tab.getRight() - dp(10), dp(8), dp(3), badgePaint);
                    }
                }
            }
        }
    }

    @Override
    public void onMessageMarked(int flag) {
        // Adding an index already in the set changes nothing; postInvalidate, unlike invalidate,
        // may be called off the main thread.
        synchronized (badges) {
            badges.add(flag);
        }
        postInvalidate();
    }

    @Override
    public void onMessageRemoved(int flag) {
        synchronized (badges) {
            badges.remove(flag);
        }
        postInvalidate();
    }

    /** The app-wide summary badge is not shown on the tabs. */
    @Override
    public void onMessageStarred(int flag) {
    }

    @Override
    public void onMessageForwarded(int flag) {
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (scrollSyncEnabled) {
                currentPosition = position;
                currentPositionOffset = positionOffset;
                if (position < tabsContainer.getChildCount()) {
                    // The pixel offset is the scroll fraction times the current tab's width, so
                    // the strip moves in proportion to the pager.
                    scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
                }
                invalidate();
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Once the pager settles, the strip snaps to the selected tab with no offset.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollSyncEnabled = true;
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The offset is reset so the underline lands on the selected tab, and the tab colours
            // are redone for notify mode.
            currentPosition = position;
            currentPositionOffset = 0f;
            updateTabStyles();
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }
}

// Stand-in for the ms banner library (not served): a paging image banner with dot indicators.
package com.ms.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages built by a holder (com.ms.banner.a.a_2) from a data list, shown in a ViewPager. Style 0
 * shows no indicator, any other style a row of dots at the bottom. With auto play on, the pages
 * turn every three seconds and wrap around at the end. A tap on a page reports the data list and
 * the page's position to the click listener (com.ms.banner.b.a_2).
 */
public class Banner extends FrameLayout {

    static final int DELAY = 3000;

    final ViewPager pager;
    final LinearLayout indicator;
    final List<View> pages = new ArrayList<>();
    final Handler handler = new Handler(Looper.getMainLooper());
    List data = new ArrayList();
    com.ms.banner.a.a_2 holder;
    com.ms.banner.b.a_2 clickListener;
    boolean autoPlay = true;
    boolean loop = true;
    int style = 1;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            int count = pages.size();
            if (autoPlay && count > 1) {
                int next = pager.getCurrentItem() + 1;
                if (next >= count) {
                    if (!loop) {
                        return;
                    }
                    next = 0;
                }
                pager.setCurrentItem(next, next != 0);
                handler.postDelayed(this, DELAY);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        indicator.setGravity(Gravity.CENTER);
        int pad = dp(8);
        indicator.setPadding(pad, pad, pad, pad);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    /** Auto play on or off. */
    public Banner a(boolean isAutoPlay) {
        autoPlay = isAutoPlay;
        return this;
    }

    /** Indicator style: 0 none, otherwise dots. */
    public Banner c(int bannerStyle) {
        style = bannerStyle;
        return this;
    }

    /** The data list and the holder that turns each item into a page. */
    public Banner a(List list, com.ms.banner.a.a_2 pageHolder) {
        data = list == null ? new ArrayList() : list;
        holder = pageHolder;
        return this;
    }

    public Banner a(com.ms.banner.b.a_2 listener) {
        clickListener = listener;
        return this;
    }

    /** Builds the pages and starts turning them. */
    public Banner e() {
        handler.removeCallbacks(turnTask);
        pages.clear();
        for (int i = 0; i < data.size(); i++) {
            View page = holder.a(getContext(), i, data.get(i));
            holder.b(getContext(), i, data.get(i));
            final int position = i;
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.a(data, position);
                    }
                }
            });
            pages.add(page);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                if (page.getParent() != null) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        buildDots();
        if (autoPlay) {
            handler.postDelayed(turnTask, DELAY);
        }
        return this;
    }

    private void buildDots() {
        indicator.removeAllViews();
        indicator.setVisibility(style == 0 || pages.size() < 2 ? View.GONE : View.VISIBLE);
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            indicator.addView(dot, lp);
        }
        selectDot(pager.getCurrentItem());
    }

    private void selectDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            indicator.getChildAt(i).setBackground(shape);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }
}

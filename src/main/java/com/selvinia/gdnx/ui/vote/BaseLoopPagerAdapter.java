package com.selvinia.gdnx.ui.vote;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds a ViewPager that loops: with two or more items the pager gets many rounds of them and
 * starts in the middle, so it can be swiped either way without end. Subclasses give the items and
 * their views; pages that leave the pager are kept and handed back to getView for reuse. The
 * indicator is told about the current item only when there are two or more.
 */
public abstract class BaseLoopPagerAdapter implements ViewPager.OnPageChangeListener {
    private static final int ROUNDS = 1000;

    protected final ViewPager viewPager;
    private final List<View> recycled = new ArrayList<>();
    private final LoopPager pager = new LoopPager();

    public BaseLoopPagerAdapter(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
    }

    public abstract int getCount();

    public abstract Object getItem(int position);

    public abstract View getView(int position, View convertView, ViewGroup container);

    /** Marks the item at position as the current one in the indicator. */
    public abstract void updateIndicator(int position);

    /** Re-reads the items and puts the pager on the first one. The pager gets its adapter here,
     *  once the subclass has its items. */
    public void refresh() {
        if (viewPager.getAdapter() != pager) {
            viewPager.setAdapter(pager);
        } else {
            pager.notifyDataSetChanged();
        }
        int count = getCount();
        if (count > 1) {
            int middle = ROUNDS / 2 * count;
            viewPager.setCurrentItem(middle, false);
            updateIndicator(0);
        }
    }

    private int toItemPosition(int pagerPosition) {
        int count = getCount();
        return count == 0 ? 0 : pagerPosition % count;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (getCount() > 1) {
            updateIndicator(toItemPosition(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    class LoopPager extends PagerAdapter {
        @Override
        public int getCount() {
            int count = BaseLoopPagerAdapter.this.getCount();
            return count > 1 ? count * ROUNDS : count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View convertView = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
            View view = getView(toItemPosition(position), convertView, container);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
            recycled.add(view);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}

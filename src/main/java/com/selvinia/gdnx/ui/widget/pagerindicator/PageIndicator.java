/*
 * A ViewPager page-change listener that can bind a pager, optionally at a start position, rebuild
 * its tabs, select an item and pass page events on to another listener.
 */
package com.selvinia.gdnx.ui.widget.pagerindicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

	void setViewPager(ViewPager viewpager);

	void rebuildTabs();

	void setCurrentItem(int i);

	void setOnPageChangeListener(ViewPager.OnPageChangeListener onpagechangelistener);

	void bind(ViewPager viewpager, int i);
}

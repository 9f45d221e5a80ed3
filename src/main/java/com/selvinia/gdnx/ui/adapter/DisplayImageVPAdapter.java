/*
 * Pager adapter over a list of prebuilt RelativeLayout pages for full-size image viewing. Each
 * page view is also the key object returned from instantiateItem, so isViewFromObject compares by
 * identity. instantiateItem adds the page at a position to the ViewPager and records it in
 * currentView, and destroyItem removes the page at that position. The two TextViews passed in are
 * only stored here.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

/**
 * @description: 大图展示的分页
 */
public class DisplayImageVPAdapter extends PagerAdapter {
	private List<RelativeLayout> views;
	RelativeLayout currentView;
	Context context;
	String pageTitle = "";
	TextView leftText;
	TextView imageSizeText;
	

	public DisplayImageVPAdapter(Context context,
			List<RelativeLayout> scrollViews,
			 TextView left, TextView imageSize) {
		super();
		this.views = scrollViews;
		this.context = context;
		this.leftText = left;
		this.imageSizeText = imageSize;
	}

	@Override
	public int getCount() {
		if (views != null && views.size() > 0) {
			return views.size();
		}
		return 0;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// With no pages, whatever currentView already holds is returned, which is null until a
		// page has been instantiated.
		if (views == null || views.size() <= 0)
			return currentView;
		currentView = views.get(position);
		((ViewPager) container).addView(currentView);
		return currentView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (views == null || views.size() <= 0)
			return;
		RelativeLayout scrollView = views.get(position);
		((ViewPager) container).removeView(scrollView);
	}

	@Override
	public Parcelable saveState() {
		return super.saveState();
	}
}

/*
 * Pages through a fixed list of views, giving each page the background at the same index of
 * drawableIds. Each page's key object is its own view, so isViewFromObject compares by identity.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selvinia.gdnx.R;

import java.util.ArrayList;

public class PreviewAdapter extends PagerAdapter {
	Context	context;
	ArrayList<View> views;
	int[]	drawableIds	= new int[] { R.drawable.index_1, R.drawable.index_2, R.drawable.index_3, R.drawable.index_4 };
	public PreviewAdapter(Context context, ArrayList<View> views) {
		this.context = context;
		this.views = views;
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return this.views.size();
	}

	/**
	 * 销毁position位置的界面
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	/**
	 * 实例化position位置的界面
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		// drawableIds has four entries, so the views list can hold at most four pages.
		views.get(position).setBackgroundResource(drawableIds[position]);
		((ViewPager) container).addView(views.get(position));
		return views.get(position);
	}

}

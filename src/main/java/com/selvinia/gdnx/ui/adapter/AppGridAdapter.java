package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvinia.gdnx.R;

import java.util.HashMap;
import java.util.Map;

public class AppGridAdapter extends BaseAdapter {

	private Context context;

	private String[] names;
	private int cachedIndex;
	
	// GridView选项信息
	private TypedArray icons;
	
	public AppGridAdapter(Context context, String[] names, TypedArray icons) {
		this.context = context;
		this.names = names;
		this.icons = icons;
		for (int i = 0; i < names.length; i++) {
			// Field initializers run before this body, so newFlags is already a map here. Indices
			// without a flag get false, and existing flags are kept.
			if (newFlags == null || newFlags.get(i) != null)
				continue;
			newFlags.put(i, false);
		}
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Keyed by position. The badge shows only for an explicit true. Changes need
	 * notifyDataSetChanged().
	 */
	public Map<Integer, Boolean> newFlags = new HashMap<Integer, Boolean>();

	@Override
	public View getView(final int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		AppViewHolder holder;
		if (paramView == null) {
			paramView = LayoutInflater.from(context).inflate(
					R.layout.item_application, null);

			// 初始化holder
			holder = new AppViewHolder();
			holder.icon = (ImageView) paramView.findViewById(R.id.image);
			holder.badge = (ImageView) paramView.findViewById(R.id.ivNew);
			holder.name = (TextView) paramView.findViewById(R.id.name);

			// 绑定到paramView
			paramView.setTag(holder);
		} else {
			holder = (AppViewHolder) paramView.getTag();
		}

		holder.name.setText(names[paramInt]);
		// 从数组中拿到该图标
		Drawable drawable = icons.getDrawable(paramInt);
		holder.icon.setImageDrawable(drawable);

		if (newFlags != null && newFlags.get(paramInt) != null
				&& newFlags.get(paramInt)) {
			holder.badge.setVisibility(View.VISIBLE);
		} else
			holder.badge.setVisibility(View.GONE);

		return paramView;
	}

	class AppViewHolder {
		ImageView icon;
		ImageView badge;
		TextView name;
	}
}

/*
 * Feeds a grid with one cell per entry of names, showing that name, the drawable at the same index
 * of icons, and a badge image whose visibility is read from newFlags. The constructor seeds
 * newFlags with false for every index, so every badge starts hidden. A caller shows a badge by
 * putting true for a position in the public map and then redrawing the grid.
 */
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
		// Field initializers run before the constructor body, so newFlags already exists here even
		// though it is declared further down. Any index without an entry gets false, and entries
		// that already exist are left alone.
		for (int i = 0; i < names.length; i++) {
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
	 * Keys are grid positions, the same indexes as names and icons, and a value of true shows the
	 * badge on that cell.
	 */
	public Map<Integer, Boolean> newFlags = new HashMap<Integer, Boolean>();

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		AppViewHolder holder;
		// The layout is inflated and its three views are cached in a holder tag only when no
		// recycled view is passed in. A recycled view reuses its holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_application, null);

			// 初始化holder
			holder = new AppViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.image);
			holder.badge = (ImageView) convertView.findViewById(R.id.ivNew);
			holder.name = (TextView) convertView.findViewById(R.id.name);

			// 绑定到convertView
			convertView.setTag(holder);
		} else {
			holder = (AppViewHolder) convertView.getTag();
		}

		holder.name.setText(names[position]);
		// 从数组中拿到该图标
		Drawable drawable = icons.getDrawable(position);
		holder.icon.setImageDrawable(drawable);

		// A missing or false entry hides the badge. Both branches set visibility because a
		// recycled cell keeps the badge state of the position it showed before.
		if (newFlags != null && newFlags.get(position) != null
				&& newFlags.get(position)) {
			holder.badge.setVisibility(View.VISIBLE);
		} else
			holder.badge.setVisibility(View.GONE);

		return convertView;
	}

	class AppViewHolder {
		ImageView icon;
		ImageView badge;
		TextView name;
	}
}

/*
 * Binds a list of FirstBean entries to tiles of a set size, each with a title, content text and an
 * unread marker. setItems swaps the list and refreshes the view. getView reuses a cached view
 * holder and forces the tile width, and the height unless it is -1, from the sizes given to the
 * constructor. It then fills the views and attaches a FirstItemClickListener built with the
 * adapter and the position. getItem always returns null and getItemId always 0.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.FirstBean;
import com.selvinia.gdnx.ui.action.CategoryCallback;

import java.util.List;

public class FirstPageAdapter extends BaseAdapter {
	List<FirstBean> items;
	private Context context;
	private int columnWidth = 0;
	private int columnHeight = 0;
	CategoryCallback listener;
	static class FirstPageViewHolder {
		ImageView iconView;
		RelativeLayout itemLayout;
		TextView titleView;
		TextView contentView;
		ImageView redPointView;
	}

	public FirstPageAdapter(Context context,int width, int height,CategoryCallback listener) {
		this.context = context;
		this.columnWidth = width;
		this.columnHeight = height;
		this.listener=listener;
	}

	public void setItems(List<FirstBean> list) {
		this.items = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before setItems is called.
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FirstPageViewHolder holder = null;
		if (convertView == null) {
			holder = new FirstPageViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_firstpagefragment, null);
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.item_first_rl);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.item_first_icon);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.item_first_title);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.item_first_content);
			holder.redPointView = (ImageView) convertView
					.findViewById(R.id.item_first_redpoint);
			convertView.setTag(holder);

		} else {
			holder = (FirstPageViewHolder) convertView.getTag();
		}
		// Applied on every call, not only on inflation, because a recycled view must still match
		// the current column size.
		ViewGroup.LayoutParams param = holder.itemLayout.getLayoutParams();
		param.width = this.columnWidth;
		// -1 keeps the layout's own height
		if (this.columnHeight != -1)
			param.height = this.columnHeight;
		holder.itemLayout.setLayoutParams(param);
		bindItem(holder, position);
		bindClickListener(holder, position);
		return convertView;
	}

	private void bindItem(FirstPageViewHolder holder, int position) {
		FirstBean item = this.items.get(position);
		// Null items and negative types return early, which leaves whatever a recycled view last
		// showed.
		if (item == null || item.getType() < 0)
			return;
		// The switch has only a default branch, so every non-negative type is rendered the same
		// way.
		switch (item.getType()) {
		default:
			holder.titleView.setText(item.getTitle());
			// Null or empty content falls back to the placeholder text instead of leaving the line
			// blank.
			if (TextUtils.isEmpty(item.getContent()))
				holder.contentView.setText("暂无内容");
			else
				holder.contentView.setText(item.getContent());
			if (item.getUnReadNum() > 0) {
				holder.redPointView.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the marker's space, so the tile layout does not
				// shift between read and unread items.
				holder.redPointView.setVisibility(View.INVISIBLE);
			}
			break;
		}
	}

	private void bindClickListener(FirstPageViewHolder holder,
			int position) {
		// A new listener is made on each bind, so a recycled row's click is tied to its current
		// position.
		holder.itemLayout.setOnClickListener(new FirstItemClickListener(this,
				position));

	}

}

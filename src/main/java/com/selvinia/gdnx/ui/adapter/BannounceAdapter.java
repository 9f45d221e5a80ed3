/*
 * Backs a list of announcement rows: callers load BannounceBean items through setItems,
 * appendItems, prependItems, addTopItem or updateItem, and getView binds each item into a recycled
 * row. Each row's child views are cached in a BannounceViewHolder stored as the row's tag. The
 * items list starts null and is created lazily by the adding methods, so every reader checks for
 * null first. prependItems, setItems, updateItem and addTopItem refresh the list themselves, while
 * after appendItems or clear the caller must call notifyDataSetChanged for the change to show. The
 * isTeacher flag and the user type from AppUtil decide which optional fields a row fills.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class BannounceAdapter extends BaseAdapter {
	Context context;
	List<BannounceBean> items;
	boolean isTeacher;
	/**
	 * Built once in the constructor from the default head icon and reused for every avatar load,
	 * rather than rebuilt per row.
	 */
	DisplayImageOptions defaultOptions;

	public BannounceAdapter(Context _context, boolean _isTeacher) {
		context = _context;
		this.isTeacher = _isTeacher;

		defaultOptions = ImageUtils.buildRoundedOptions(R.drawable.head_default_icon);
	}

	public void setTeacher(boolean isTeacher) {
		this.isTeacher = isTeacher;
	}

	public void appendItems(List<BannounceBean> _listBannounce) {
		if (items == null)
			items = new ArrayList<BannounceBean>();
		items.addAll(_listBannounce);
	}

	/**
	 * Inserts the whole batch at index 0 and keeps its order, so items [C] with [A, B] prepended
	 * become [A, B, C].
	 */
	public void prependItems(List<BannounceBean> _listBannounce) {
		if (items == null)
			items = new ArrayList<BannounceBean>();
		items.addAll(0, _listBannounce);

		this.notifyDataSetChanged();
	}

	/**
	 * Keeps the caller's list object itself, so later append, prepend and clear calls change that
	 * same list; a null argument makes getCount return 0.
	 */
	public void setItems(List<BannounceBean> _listBannounce) {
		items = _listBannounce;
		this.notifyDataSetChanged();
	}

	public void clear() {
		if (items != null)
			items.clear();
	}

	/**
	 * Replaces only the first entry whose non-empty id equals the event's id; with no match the
	 * list is unchanged but the view is still refreshed.
	 */
	public void updateItem(BannounceBean event) {
		if (items == null || items.size() <= 0)
			return;

		for (int i = 0; i < items.size(); i++) {
			BannounceBean bean = items.get(i);
			if (bean != null && !StringUtil.isEmpty(bean.getBannounce_id()))
				if (bean.getBannounce_id().equals(event.getBannounce_id())) {
					items.set(i, event);
					break;
				}
		}
		this.notifyDataSetChanged();
	}

	public void addTopItem(BannounceBean item) {

		if (items == null)
			items = new ArrayList<BannounceBean>();
		items.add(0, item);

		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (items != null && items.size() > 0) ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (items != null && items.size() > 0) ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BannounceViewHolder holder;
		if (convertView == null) {
			holder = new BannounceViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_bannounce_list, null);
			holder.headView = (ImageView) convertView.findViewById(R.id.head);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.receiptView = (TextView) convertView.findViewById(R.id.receipt);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.orgNameView = (TextView) convertView.findViewById(R.id.orgname);
			holder.dateView = (TextView) convertView.findViewById(R.id.date);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.layout_item);
			convertView.setTag(holder);
		} else {
			holder = (BannounceViewHolder) convertView.getTag();
		}

		if (items != null && items.size() > 0) {

			BannounceBean bannounce = items.get(position);

			if (bannounce != null) {
				// Both branches set the background because a recycled row may still carry the
				// pinned colour of an earlier item.
				if (bannounce.top_type > 0) {
					holder.layout.setBackgroundColor(context.getResources().getColor(R.color.chat_stick));
				} else {
					holder.layout.setBackgroundResource(R.drawable.selector_white);
				}
				// 配置图片
				ImageUtils.displayImage(context, ImageUtils.getContactThumbUrl(bannounce.getCcid(), 128), holder.headView, defaultOptions);
				// 配置标题
				holder.titleView.setText(bannounce.getTitle());
				// 配置用户姓名
				if (isTeacher) {
					holder.nameView.setText(bannounce.getRealname());
					// 配置机构名
					holder.orgNameView.setText(bannounce.getOrgname());
				} else {
					holder.nameView.setText(bannounce.getRealname());
				}
				// 配置时间
				long timeInMill = bannounce.getCreat_at() * 1000;

				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

				String dateTime = sdf.format(timeInMill);
				holder.dateView.setText(dateTime);

				// Type-2 users never see the receipt badge; every other user gets it from
				// bindReceipt.
				if (AppUtil.isType2User(context))
					holder.receiptView.setVisibility(View.GONE);
				else
					bindReceipt(holder, bannounce);
			}
		}

		return convertView;
	}

	class BannounceViewHolder {
		ImageView headView;
		TextView titleView;
		TextView nameView;
		TextView receiptView;
		TextView orgNameView;
		TextView dateView;
		LinearLayout layout;
		
	}
	
	/**
	 * Shows the badge only for receipt types 1 to 3: receipted 0 shows the receipt drawable, 1
	 * shows the receipted drawable, and any other value hides it, so receipt_type 2 with receipted
	 * 1 shows receipted. Every path sets visibility because the row may be recycled.
	 */
	private void bindReceipt(BannounceViewHolder holder,BannounceBean bean) {

		int receipt_type = bean.getReceipt_type();
		if (receipt_type == 1 || receipt_type == 2 || receipt_type == 3) {
			int receipted = bean.getReceipted();
			switch (receipted) {
			case 0:
				holder.receiptView.setVisibility(View.VISIBLE);
				holder.receiptView.setBackgroundResource(R.drawable.receipt);
				break;
			case 1:
				holder.receiptView.setVisibility(View.VISIBLE);
				holder.receiptView.setBackgroundResource(R.drawable.receipted);
				break;
			default:
				holder.receiptView.setVisibility(View.GONE);
				break;
			}
		} else
			holder.receiptView.setVisibility(View.GONE);
	}
}

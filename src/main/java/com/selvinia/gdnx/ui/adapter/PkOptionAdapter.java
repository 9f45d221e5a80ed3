/*
 * Shows PK options with an icon and a check mark per row. selected holds the chosen option
 * strings. Each bind keeps selectedJx and selectedIcons in step by adding or removing the entry at
 * the same position from jxOptions and the icon ids. BaseListAdapter drives rows through
 * getLayoutId and createItemView, and row clicks go to ImageItemClickListener. Index i in datas,
 * pk_options_jx and pk_option_icons is taken to be the same option.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvinia.gdnx.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Filename: PkOptionAdapter
 * @description: PK的选项
 */
public class PkOptionAdapter extends BaseListAdapter {
	
	
	public static final int MAX_CHOICES = 3;
	boolean clickable = true;
	
	/**
	 * The three lists are parallel selections: option text, its jx label and its icon id as a
	 * string.
	 */
	List<String> selected = new ArrayList<String>();
	List<String> selectedJx = new ArrayList<String>();
	List<String> selectedIcons = new ArrayList<String>();
	
	SparseIntArray iconIds;
	
	ItemClickListener listener;
	
	List<String> jxOptions;
	public PkOptionAdapter(Context context, List datas) {
		super(context, datas);
		
		// jx labels are read by row position, so this array must have at least as many entries as
		// datas.
		jxOptions = Arrays.asList(context.getResources().getStringArray(R.array.pk_options_jx));
		loadIcons();
	}
	
	/**
	 * Reads one icon resource id per data index, where a missing entry gives 0, and recycles the
	 * TypedArray afterwards. With empty datas, iconIds stays null.
	 */
	private void loadIcons() {
		if (datas.size() > 0) {
			TypedArray sIdsArray = context.getResources().obtainTypedArray(
					R.array.pk_option_icons);
			iconIds = new SparseIntArray(datas.size());
			for (int i = 0; i < datas.size(); i ++) {
				int id = sIdsArray.getResourceId(i, 0);
				iconIds.put(i , id);
			}
			sIdsArray.recycle();
		}
	}
	
	void setCheckIcon(ImageView iv, boolean isChoosed) {
		if (isChoosed) {
			iv.setImageResource(R.drawable.ck_t);
		} else {
			iv.setImageResource(R.drawable.ck_x);
		}
	}

	/**
	 * Replaces the selection by reference and does not redraw; rows pick it up on their next bind.
	 */
	public void setSelected(List<String> list) {
		this.selected = list;
	}
	
	
	public void setClickable(boolean canClickable) {
		this.clickable = canClickable;
	}
	
	@Override
	protected View createItemView(int position, View convertView, ListViewHolder holder) {
		final String option = (String) getItem(position);
		TextView tv = (TextView) holder.findViewById(R.id.option);
		ImageView icon = (ImageView) holder.findViewById(R.id.pkCollectionIcon);
		final ImageView iv = (ImageView) holder.findViewById(R.id.iv_choose);
		
		if (!TextUtils.isEmpty(option)) {
			tv.setText(option);
		}
		icon.setImageResource(iconIds.get(position));
		// Selection is matched by the option's text with equals, so two options with the same text
		// share one selected state.
		boolean isContained = selected.contains(option);
		
		setCheckIcon(iv, isContained);
		
		// The jx and icon lists change only as rows are bound, so they follow selected for the
		// rows drawn so far.
		updateJxSelection(isContained, position);
		updateIconSelection(isContained, position);
				
		convertView.setOnClickListener(new ImageItemClickListener(this, option, iv, position));
		
		return convertView;
	}
	
	private void updateJxSelection(boolean isContained, int position) {
		String jx = jxOptions.get(position);
		if (isContained) {
			if (!selectedJx.contains(jx)) {
				selectedJx.add(jx);
			}
		} else if (selectedJx.contains(jx)) {
			selectedJx.remove(jx);
		}
	}
	
	// 添加icon值
	private void updateIconSelection(boolean isContained, int position) {
		
		// The icon id is stored as a decimal string, and a position with no entry yields "0".
		String iconId = String.valueOf(iconIds.get(position));
		if (isContained) {
			if (!selectedIcons.contains(iconId)) {
				selectedIcons.add(iconId);
			}
		} else if (selectedIcons.contains(iconId)) {
			selectedIcons.remove(iconId);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_pk_option;
	}
	
	
	public void setItemClickListener(ItemClickListener listener) {
		this.listener = listener;
	}

	
	/**
	 * Receives the clicked position together with the current option, jx and icon selection lists.
	 */
	public interface ItemClickListener {
		void itemClick(int position, List<String> selected, List<String> selectedJx, List<String> selectedIcons);
	}

}

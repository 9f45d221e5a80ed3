/*
 * Backs a location picker list in which each item is a map holding "name" and "addr", and the row
 * at selectedId shows the dir_choose mark. Neither setLocations nor setSelectedId refreshes the
 * list, so callers follow them with notifyDataSetChanged.
 */
package com.selvinia.gdnx.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvinia.gdnx.R;

import java.util.List;
import java.util.Map;

/**
 * 选择位置的adapter
 * 
 *
 */
public class LocationAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	List<Map<String,String>> locations;
	Context context;
	/**
	 * Defaults to 0, so the first row starts checked. A value of -1 or any index past the end
	 * leaves every row unchecked.
	 */
	int selectedId = 0;

	public LocationAdapter(Context context, List<Map<String,String>> locations) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.locations = locations;
	}

	public void setLocations(List<Map<String,String>> locations) {
		this.locations = locations;
	}
	
	@Override
	public int getCount() {
		// There is no null check here, so locations must be non-null by the time the list asks for
		// its count.
		return locations.size();
	}

	@Override
	public Object getItem(int position) {
		return locations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class LocationViewHolder {
		TextView name;
		TextView addr;
		ImageView check;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LocationViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new LocationViewHolder();
			convertView = inflater.inflate(R.layout.select_location_item, null);
			viewHolder.name = ((TextView) convertView
					.findViewById(R.id.row_locationmanage_TextView_name));
			viewHolder.addr = ((TextView) convertView
					.findViewById(R.id.row_locationmanage_TextView_addr));
			viewHolder.check = ((ImageView) convertView
					.findViewById(R.id.row_locationmanage_ImageView_check));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (LocationViewHolder) convertView.getTag();
		}
		if (locations != null && locations.size() > 0) {
			// Each map must contain both "name" and "addr", because toString is called on both
			// values.
			viewHolder.name.setText(locations.get(position).get("name").toString());
			viewHolder.addr.setText(locations.get(position).get("addr").toString());
			if (position == getSelectedId()) {
				viewHolder.check.setBackgroundResource(R.drawable.dir_choose);
			} else {
				// Resource 0 clears the background. A recycled row may still carry the check mark
				// of another position.
				viewHolder.check.setBackgroundResource(0);
			}
		}

		return convertView;
	}

	public void setSelectedId(int selectedId) {
		this.selectedId = selectedId;
	}

	public int getSelectedId() {
		return this.selectedId;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

}

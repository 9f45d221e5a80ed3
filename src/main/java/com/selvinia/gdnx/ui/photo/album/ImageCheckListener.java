/*
 * Click handler for a grid cell's check mark that flips the photo's checked state in the adapter's
 * map, swaps the check icon and reports the change to the adapter's selection listener.
 */
package com.selvinia.gdnx.ui.photo.album;

import android.view.View;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MediaData;
import com.selvinia.gdnx.util.string.StringUtil;

class ImageCheckListener implements View.OnClickListener {

	final PhotoListAdapter.ViewHolder holder;
	final PhotoListAdapter adapter;
	final int position;
	final MediaData data;
	
	ImageCheckListener(PhotoListAdapter adapter, int position,
			PhotoListAdapter.ViewHolder holder, MediaData data) {
		super();
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		MediaData img = adapter.photos.get(position);
		if (img != null && !StringUtil.isEmpty(img.getOriginalDataPath())) {
			// The map is keyed by original file path; a missing entry counts as unchecked, so the
			// first click on any photo checks it.
			if (adapter.checkedStates.get(img.getOriginalDataPath()) != null && adapter.checkedStates.get(img.getOriginalDataPath())) {
				adapter.checkedStates.put(img.getOriginalDataPath(), false);
				holder.checkBox.setImageResource(R.drawable.ck_f);
				// The reported MediaData is the one captured at construction, while the state key
				// comes from the adapter list at position.
				adapter.listener.onPhotoUnchecked(false, data);
			} else {
				adapter.checkedStates.put(img.getOriginalDataPath(), true);
				holder.checkBox.setImageResource(R.drawable.ck_t);
				adapter.listener.onPhotoChecked(true, data);
			}
		}
	}

}

/*
 * Handles a tap on a grid thumbnail. When clipType is 3 to 6, the tap opens ImageDisplayActivity
 * for a result with request code 1000, passing this position. Any other clipType makes the tap
 * toggle the photo's selection.
 */
package com.selvinia.gdnx.ui.photo.album;

import android.content.Intent;
import android.view.View;

import com.selvinia.gdnx.bean.MediaData;
import com.selvinia.gdnx.ui.chat.ImageDisplayActivity;

class PhotoClickListener implements View.OnClickListener {
	final PhotoListAdapter adapter;
	final int position;
	final PhotoListAdapter.ViewHolder holder;

	PhotoClickListener(PhotoListAdapter adapter, int position, PhotoListAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}
	@Override
	public void onClick(View v) {
		MediaData imageData = adapter.photos.get(position);
		if (adapter.clipType == 3 || adapter.clipType == 4
		|| adapter.clipType == 5
		|| adapter.clipType == 6) {
			Intent intent = new Intent().setClass(adapter.context, ImageDisplayActivity.class);//显示图片
			intent.putExtra("from", "from_photo_list");
			intent.putExtra("position" , position);
			intent.putExtra("isclip" , 6);
			intent.putExtra("display_type", 1);
			((PhotoListActivity)adapter.context).startActivityForResult(intent ,1000);
			return;
		}

		// Forwards the tap to the check area's ImageCheckListener set in getView, so tapping the
		// image toggles selection the same way tapping the checkbox does.
		holder.layoutCheck.performClick();

	}
}

/*
 * Handles a finished photo query: stores the list as the shared total image set and dismisses the
 * popup, and on a non-empty result binds a new grid adapter and posts message 1 to the activity
 * handler.
 */
package com.selvinia.gdnx.ui.photo.album;

import com.selvinia.gdnx.bean.MediaData;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

import java.util.List;

class PhotoLoadCallback implements PhotoSearcher.PhotoCallback {
	final PhotoListActivity activity;

	PhotoLoadCallback(PhotoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPhotosLoaded(List<MediaData> result) {
		// 保存照片选择集合数据
		PhotoSelection.getInstance().setTotalImages(result);
		PopupHelper.getInstance().dismissPopup();
		if (result != null && result.size() > 0) {
			// 添加所有照片的目录
			if (activity.allFolderItem == null) {
				activity.allFolderItem = new FolderItem();
				activity.allFolderItem.setId(-1);
				activity.allFolderItem.setName("全部图片");
				activity.allFolderItem.setImageCount(result.size());
				activity.allFolderItem.setPath("file://" + result.get(0).getOriginalDataPath());
			}

			activity.photoAdapter = new PhotoListAdapter(result, activity, activity,activity.clipMode);
			activity.photoGrid.setAdapter(activity.photoAdapter);

			activity.handler.sendEmptyMessage(1);

		}
	}
}

/*
 * Receives the loaded folder list, inserts the activity's all-photos entry at the top and binds
 * the result to the folder list view.
 */
package com.selvinia.gdnx.ui.photo.album;

import java.util.List;

class FolderLoadCallback implements PhotoSearcher.FolderCallback {
	final PhotoListActivity activity;

	FolderLoadCallback(PhotoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFoldersLoaded(List<FolderItem> result) {
		// If either is null nothing is bound and the list view keeps its previous adapter.
		if (activity.allFolderItem != null && result != null) {
			result.add(0, activity.allFolderItem);
			activity.folderList.setAdapter(new FolderAdapter(result, activity));
		}
	}
}

package com.selvinia.gdnx.ui.photo.album;

import android.os.Handler;
import android.os.Message;

/**
 * Delivers loader results on this handler's thread. MSG_PHOTOS means photos are ready and
 * MSG_FOLDERS means folders are ready.
 */
class SearchHandler extends Handler {
	final PhotoSearcher searcher;

	SearchHandler(PhotoSearcher searcher) {
		this.searcher = searcher;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// If the matching callback is null, the result is dropped without notice.
		if (msg.what == PhotoSearcher.MSG_PHOTOS && searcher.photoCallback != null) {
			searcher.photoCallback.onPhotosLoaded(searcher.photos);
		} else if (msg.what == PhotoSearcher.MSG_FOLDERS && searcher.folderCallback != null) {
			searcher.folderCallback.onFoldersLoaded(searcher.folders);
		}
	}
}

package com.selvinia.gdnx.ui.photo.album;

import com.selvinia.gdnx.bean.MediaData;

import java.util.Collections;
import java.util.List;

/**
 * Queries and sorts off the UI thread, then hands the result over through the handler.
 */
class PhotoLoadThread extends Thread {
	final PhotoSearcher searcher;
	final int folderId;

	PhotoLoadThread(PhotoSearcher searcher, int folderId) {
		this.searcher = searcher;
		this.folderId = folderId;
	}

	@Override
	public void run() {
		List<MediaData> datas = searcher.queryPhotos(folderId);
		Collections.sort(datas, new DateDescComparator(this));
		// Must be assigned before MSG_PHOTOS is sent, because the handler reads this field.
		searcher.photos = datas;
		searcher.handler.sendEmptyMessage(PhotoSearcher.MSG_PHOTOS);
	}
}

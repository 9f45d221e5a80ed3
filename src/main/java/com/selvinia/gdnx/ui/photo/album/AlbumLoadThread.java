package com.selvinia.gdnx.ui.photo.album;

class AlbumLoadThread extends Thread {
	final PhotoSearcher searcher;

	AlbumLoadThread(PhotoSearcher searcher) {
		this.searcher = searcher;
	}

	@Override
	public void run() {
		// Must be set before MSG_FOLDERS is sent, because the handler reads this field.
		searcher.folders = searcher.queryFolders();
		searcher.handler.sendEmptyMessage(PhotoSearcher.MSG_FOLDERS);
	}
}

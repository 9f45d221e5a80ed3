/*
 * Opens an attachment file through AppUtil with the adapter's activity, but only when AppUtil
 * reports that file as already downloaded; otherwise running it does nothing.
 */
package com.selvinia.gdnx.ui.adapter;

import com.selvinia.gdnx.util.AppUtil;

class CheckAndOpenRunnable implements Runnable {
    final WorkListAdapter adapter;
    final String media;
    final String ext;
    final String title;
    CheckAndOpenRunnable(WorkListAdapter adapter, String media, String ext, String title) {
        this.adapter = adapter;
        this.media = media;
        this.ext = ext;
        this.title = title;
    }

    @Override
    public void run() {
        if (AppUtil.checkDownloaded(adapter.activity, media, ext, title)) {
            AppUtil.openFileWithTitle(adapter.activity, media, ext, title);
            return;
        }
    }
}

/*
 * Runnable that opens a work file with its extension and title once AppUtil.checkDownloaded
 * returns true for the same media, extension and title; when the check returns false, nothing is
 * opened.
 */
package com.selvinia.gdnx.ui.compaign;

import com.selvinia.gdnx.util.AppUtil;

class WorkFileSaveRunnable implements Runnable {

    final CompainWorkDetailActivity activity;
    final String media;
    final String ext;
    final String title;

    WorkFileSaveRunnable(CompainWorkDetailActivity activity, String media, String ext, String title) {
        this.activity = activity;
        this.media = media;
        this.ext = ext;
        this.title = title;
    }

    @Override
    public void run() {
        if (AppUtil.checkDownloaded(this.activity, this.media, this.ext, this.title)) {
            AppUtil.openFileWithTitle(this.activity, this.media, this.ext, this.title);
        }
    }
}

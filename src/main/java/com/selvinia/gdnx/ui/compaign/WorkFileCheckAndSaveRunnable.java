/*
 * Runnable that opens a work file with its extension through AppUtil, but only when
 * AppUtil.isFileDownloaded reports that the media is already downloaded; otherwise it does
 * nothing.
 */
package com.selvinia.gdnx.ui.compaign;

import com.selvinia.gdnx.util.AppUtil;

class WorkFileCheckAndSaveRunnable implements Runnable {

    final CompainWorkDetailActivity activity;
    final String media;
    final String ext;

    WorkFileCheckAndSaveRunnable(CompainWorkDetailActivity activity, String media, String ext) {
        this.activity = activity;
        this.media = media;
        this.ext = ext;
    }

    @Override
    public void run() {
        if (AppUtil.isFileDownloaded(this.activity, this.media)) {
            AppUtil.openFileWithExt(this.activity, this.media, this.ext);
        }
    }
}

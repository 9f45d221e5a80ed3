/*
 * Progress handler for the upload library, bound to the directory list activity; the progress
 * reported for each key is received and not acted on.
 */
package com.selvinia.gdnx.ui.pan;

class UploadProgressListener implements com.qiniu.android.storage.UpProgressHandler {
    final PanDirListActivity dirListActivity;

    UploadProgressListener(PanDirListActivity panDirListActivity) {
        this.dirListActivity = panDirListActivity;
    }

    public void progress(String key, double percent) {
    }
}

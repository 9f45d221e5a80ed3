package com.selvinia.gdnx.ui.pan;

class UploadProgressListener implements d.h.a.e.w {
    final PanDirListActivity dirListActivity;

    UploadProgressListener(PanDirListActivity panDirListActivity) {
        this.dirListActivity = panDirListActivity;
    }

    /**
     * Progress reports are ignored.
     */
    public void a(String key, double percent) {
    }
}

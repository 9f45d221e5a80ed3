package com.selvinia.gdnx.ui.pan;

class UploadCancelChecker implements d.h.a.e.u_2 {
    final PanDirListActivity dirListActivity;

    UploadCancelChecker(PanDirListActivity panDirListActivity) {
        this.dirListActivity = panDirListActivity;
    }

    /**
     * Always false, so uploads are never stopped by this check.
     */
    public boolean isCancelled() {
        return false;
    }
}

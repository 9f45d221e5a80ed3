package com.selvinia.gdnx.ui.file;

/**
 * FileName: UploadCancelChecker
 *
 */
class UploadCancelChecker implements d.h.a.e.u_2 {

    final UploadFileActivity activity;

    UploadCancelChecker(UploadFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isCancelled() {
        // The flag is read on every call, so a change to cancelled shows at the next check.
        return activity.cancelled;
    }
}

package com.selvinia.gdnx.ui.photo;

class UploadPhotoCancelChecker implements d.h.a.e.u_2{
    final UploadPhotoActivity activity;

    UploadPhotoCancelChecker(UploadPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isCancelled() {
        // The upload counts as cancelled once finish is requested.
        return activity.finishRequested;
    }
}

package com.selvinia.gdnx.ui.pay.bjns_teacher;

/**
 * Runs after the picker returned: decodes the photo, then sends message 2 to the activity's
 * handler.
 */
class BackPhotoRunnable implements Runnable {
    final UpdateIDPhotoTeacherActivity activity;

    BackPhotoRunnable(UpdateIDPhotoTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.processSelectedImage();
        activity.baseHandler.sendEmptyMessage(2);
    }
}

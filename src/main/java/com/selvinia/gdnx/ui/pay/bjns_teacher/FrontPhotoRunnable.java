package com.selvinia.gdnx.ui.pay.bjns_teacher;

/**
 * Runs after the picker returned: decodes the photo, then sends message 1 to the activity's
 * handler.
 */
class FrontPhotoRunnable implements Runnable {
    final UpdateIDPhotoTeacherActivity activity;

    FrontPhotoRunnable(UpdateIDPhotoTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.processCapturedImage();
        activity.baseHandler.sendEmptyMessage(1);
    }
}

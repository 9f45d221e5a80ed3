/*
 * Runs GetPhotoActivity.decodeSelectedImage, then sends empty message 2 to the activity's
 * baseHandler, apart from the captured-image task's message 1.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

class GetPhotoSecondTask implements Runnable {

    final GetPhotoActivity activity;
    GetPhotoSecondTask(GetPhotoActivity getPhotoActivity) {
        this.activity = getPhotoActivity;
    }

    @Override
    public void run() {
        activity.decodeSelectedImage();
        activity.baseHandler.sendEmptyMessage(2);
    }
}

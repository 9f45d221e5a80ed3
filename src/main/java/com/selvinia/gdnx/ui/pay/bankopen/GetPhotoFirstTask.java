/*
 * Runs GetPhotoActivity.decodeCapturedImage, then sends empty message 1 to the activity's
 * baseHandler after decoding returns.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

class GetPhotoFirstTask implements Runnable {

    final GetPhotoActivity activity;
    GetPhotoFirstTask(GetPhotoActivity getPhotoActivity) {
        this.activity = getPhotoActivity;
    }

    @Override
    public void run() {
        activity.decodeCapturedImage();
        activity.baseHandler.sendEmptyMessage(1);
    }
}

/*
 * A Runnable that updates the activity's side image first and only then sends empty message 1 to
 * its baseHandler.
 */
package com.selvinia.gdnx.ui.pay.ms;

class OcrStepOneTask implements Runnable {
    final MsOcrCheckActivity activity;

    OcrStepOneTask(MsOcrCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateSideImage();
        activity.baseHandler.sendEmptyMessage(1);
    }
}

/*
 * A Runnable that runs updateSideImageCopy on the activity first and only then sends empty message
 * 2 to its baseHandler.
 */
package com.selvinia.gdnx.ui.pay.ms;

class OcrStepTwoTask implements Runnable {
    final MsOcrCheckActivity activity;

    OcrStepTwoTask(MsOcrCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateSideImageCopy();
        activity.baseHandler.sendEmptyMessage(2);
    }
}

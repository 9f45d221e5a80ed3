/*
 * Lets a Qiniu upload poll the detail screen's isCancelled flag, so setting that flag cancels the
 * upload.
 */
package com.selvinia.gdnx.ui.compaign;

class CompaignDetailCancelChecker implements com.qiniu.android.storage.UpCancellationSignal {
    final CompaignDetail detail;

    CompaignDetailCancelChecker(CompaignDetail detail) {
        this.detail = detail;
    }

    @Override
    public boolean isCancelled() {
        return detail.isCancelled;
    }
}

/*
 * Upload cancellation signal for the Qiniu storage SDK; it reports cancelled once the announcement
 * editor sets its uploadCancelled flag.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

class WriteAnnounceCancelCheck implements com.qiniu.android.storage.UpCancellationSignal {

    final WriteAnnounceActivityNew activity;

    WriteAnnounceCancelCheck(WriteAnnounceActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public boolean isCancelled() {
        return activity.uploadCancelled;
    }
}

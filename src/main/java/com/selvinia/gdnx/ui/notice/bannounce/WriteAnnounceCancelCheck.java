package com.selvinia.gdnx.ui.notice.bannounce;

class WriteAnnounceCancelCheck implements d.h.a.e.u_2 {

    final WriteAnnounceActivityNew activity;

    WriteAnnounceCancelCheck(WriteAnnounceActivityNew activity) {
        this.activity = activity;
    }

    /**
     * Reads the activity's uploadCancelled flag afresh on every call.
     */
    @Override
    public boolean isCancelled() {
        return activity.uploadCancelled;
    }
}

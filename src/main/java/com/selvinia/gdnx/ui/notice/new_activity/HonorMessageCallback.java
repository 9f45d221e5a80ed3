package com.selvinia.gdnx.ui.notice.new_activity;

import android.os.Handler;
import android.os.Message;

class HonorMessageCallback implements Handler.Callback {
    final HonorActivity activity;

    HonorMessageCallback(HonorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns true only for MSG_NEXT_PAGE. Any other what is left to the Handler's own
        // handleMessage.
        return msg.what == HonorActivity.MSG_NEXT_PAGE;
    }
}

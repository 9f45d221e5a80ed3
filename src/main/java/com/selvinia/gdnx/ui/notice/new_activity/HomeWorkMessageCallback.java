package com.selvinia.gdnx.ui.notice.new_activity;

import android.os.Handler;
import android.os.Message;

class HomeWorkMessageCallback implements Handler.Callback {
    final HomeWorkActivity activity;

    HomeWorkMessageCallback(HomeWorkActivity activity) {
        this.activity = activity;
    }

    public boolean handleMessage(Message msg) {
        // Only MSG_HIDE_FOOTER is claimed. Under the Handler.Callback contract, false lets other
        // codes reach handleMessage.
        return msg.what == HomeWorkActivity.MSG_HIDE_FOOTER;
    }
}

package com.selvinia.gdnx.ui.notice.new_activity;

import android.os.Handler;
import android.os.Message;

class BannounceCallback implements Handler.Callback {

    final BannounceActivity activity;

    BannounceCallback(BannounceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // With standard Handler dispatch, returning true consumes MSG_NEXT_PAGE before
        // handleMessage sees it. All other codes pass through.
        return msg.what == BannounceActivity.MSG_NEXT_PAGE;
    }
}

package com.selvinia.gdnx.ui.notice.bannounce;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;

class BannounceDetailRefreshHandler extends WeakRefHandler {

    final BannounceDetailActivityNew activity;

    BannounceDetailRefreshHandler(BannounceDetailActivityNew activity, Context context) {

        super(context);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 666 reloads the detail screen, 100006 and 100007 (a failed submit) enable the submit
            // button again, and other codes are ignored.
            case 666:
                activity.reload();
                break;
            case 100006:
            case 100007:
                activity.right_mark.setEnabled(true);
                break;
        }
    }
}

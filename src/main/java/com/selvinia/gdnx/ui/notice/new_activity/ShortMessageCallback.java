/*
 * Does no work itself: it reports MSG_REFRESH as handled by returning true, and every other
 * message as not handled.
 */
package com.selvinia.gdnx.ui.notice.new_activity;

import android.os.Handler;
import android.os.Message;

class ShortMessageCallback implements Handler.Callback{
    final ShortMessageActivity activity;
    ShortMessageCallback(ShortMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {

        return msg.what==ShortMessageActivity.MSG_REFRESH;
    }
}

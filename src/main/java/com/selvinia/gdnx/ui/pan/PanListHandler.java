/*
 * Message handler for PanDirListNewActivity that refreshes the list adapter when it receives
 * message code 100010 and ignores every other code.
 */
package com.selvinia.gdnx.ui.pan;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;

class PanListHandler extends WeakRefHandler {
    final PanDirListNewActivity panActivity;

    PanListHandler(PanDirListNewActivity panActivity, Context context) {
        super(context);
        this.panActivity = panActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 100010) {
            panActivity.adapter.notifyDataSetChanged();
        }
    }
}

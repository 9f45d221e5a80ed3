/*
 * Plain Handler used by ClickDebounceListener only to post and remove runnables; messages get the
 * default Handler handling.
 */
package com.selvinia.gdnx.ui.action;

import android.os.Handler;
import android.os.Message;

 class DebounceHandler extends Handler {
    final ClickDebounceListener activity;

    DebounceHandler(ClickDebounceListener activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

    }
}

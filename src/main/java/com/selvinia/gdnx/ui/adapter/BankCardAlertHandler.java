/*
 * Turns messages posted to this handler into alerts for the owning adapter. Only message code
 * 100014 is acted on: its obj is cast to a String and shown as alert text over the adapter's
 * center layout in its activity.
 */
package com.selvinia.gdnx.ui.adapter;

import android.os.Handler;
import android.os.Message;

import com.selvinia.gdnx.util.AppUtil;

class BankCardAlertHandler extends Handler {
    final BankCardAdapter owner;

    BankCardAlertHandler(BankCardAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 100014:
                String msgBody = (String) msg.obj;
                AppUtil.showAlert(owner.activity,
                        owner.centerLayout, msgBody);
                break;
            default:
                break;
        }
    }
}

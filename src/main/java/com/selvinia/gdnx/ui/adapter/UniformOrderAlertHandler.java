/*
 * For messages whose what is 100014, reads msg.obj as a String id and shows an alert through
 * AppUtil with the owning UniformOrderAdapter's context and layoutCenter; other messages are
 * ignored.
 */
package com.selvinia.gdnx.ui.adapter;

import android.os.Handler;
import android.os.Message;

import com.selvinia.gdnx.util.AppUtil;

class UniformOrderAlertHandler extends Handler {
    final UniformOrderAdapter owner;

    UniformOrderAlertHandler(UniformOrderAdapter owner) {
        // The no-argument Handler constructor binds to the Looper of the thread that creates it.
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 100014) {
            String docId = (String) msg.obj;
            AppUtil.showAlert(owner.context, owner.layoutCenter, docId);
        }
    }
}

/*
 * Receives messages for MsKeyboardActivity. For what 100014 it passes the String in obj, together
 * with the activity's passwordView, to AppUtil.showAlert. Other messages get only the superclass
 * handling.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.WeakRefHandler;

/**
 * 键盘页消息处理，弹出提示文字
 */
class KeyboardMessageHandler extends WeakRefHandler {

    final MsKeyboardActivity activity;

    KeyboardMessageHandler(MsKeyboardActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);

        switch (msg.what) {
            case 100014:
                // obj must be a String for this message; any other type throws ClassCastException
                // here.
                String text = (String) msg.obj;
                AppUtil.showAlert(activity, activity.passwordView,
                        text);
                break;
            default:
                break;
        }
    }
}

/*
 * Handles MainActivity messages: code 10013, which ClassDataCheckThread sends when no groups are
 * found, calls getHttpLoginData unless the application reports itself in the foreground; code
 * 10012 does nothing.
 */
package com.selvinia.gdnx.ui;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.cache.XwgcApplication;

class MainLoginHandler extends WeakRefHandler {

    final MainActivity activity;

    MainLoginHandler( final MainActivity base, final Context context){
        super(context);
        activity = base;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10012:

                break;
            case 10013:
                if (!XwgcApplication.getInstance().isForeground) {
                    activity.getHttpLoginData();
                }

                break;
        }
    }
}

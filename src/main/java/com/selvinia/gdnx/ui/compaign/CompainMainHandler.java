/*
 * WeakRefHandler for CompainMainActivity whose handleMessage only defers to the base class, so it
 * adds no message handling of its own.
 */
package com.selvinia.gdnx.ui.compaign;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;

class CompainMainHandler extends WeakRefHandler {

    final CompainMainActivity activity;

    CompainMainHandler(CompainMainActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
    }
}

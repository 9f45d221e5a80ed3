/*
 * Message handler for the uniform activity list screen; it stores the activity but leaves every
 * message to WeakRefHandler, created on the given context.
 */
package com.selvinia.gdnx.ui.uniform;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;

class SchoolUniformHandler extends WeakRefHandler {
    final SchoolUniformActivity activity;

    SchoolUniformHandler(SchoolUniformActivity activity, Context refContext) {
        super(refContext);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
    }
}

/*
 * Acts as a Handler.Callback that claims only message 7 and only after the fragment is flagged as
 * returned from another screen. A true result counts as handled, so the Handler's own
 * handleMessage is skipped, and every other message is passed on to it.
 */
package com.selvinia.gdnx.ui.fragment;

import android.os.Handler;
import android.os.Message;

class ShortMessageHandlerCallback implements Handler.Callback {

    final ShortMessageFragment fragment;

    ShortMessageHandlerCallback(ShortMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return fragment.returnedFromOther && msg.what == 7;
    }
}

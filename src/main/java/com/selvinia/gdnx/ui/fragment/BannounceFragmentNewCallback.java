/*
 * Reports message code 8 as handled only while the BannounceFragmentNew flag returnedFromOther is
 * set, and returns false for every other message.
 */
package com.selvinia.gdnx.ui.fragment;

import android.os.Handler;
import android.os.Message;

class BannounceFragmentNewCallback implements Handler.Callback {
    final BannounceFragmentNew fragment;

    BannounceFragmentNewCallback(BannounceFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return fragment.returnedFromOther && msg.what == 8;
    }
}

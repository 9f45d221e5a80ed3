/*
 * Returns true only for MSG_RELOAD while the fragment's returnedFromOther flag is set; under the
 * Handler.Callback contract, true marks that reload as handled.
 */
package com.selvinia.gdnx.ui.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * callback
 */

class HonorMessageCallback implements Handler.Callback {
    final HonorFragment honorFragment;

    HonorMessageCallback(HonorFragment honorFragment) {
        this.honorFragment = honorFragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return honorFragment.returnedFromOther && msg.what == honorFragment.MSG_RELOAD;
    }
}

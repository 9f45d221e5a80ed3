package com.selvinia.gdnx.ui.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * callback
 */

class HomeWorkMessageCallback implements Handler.Callback {
    final HomeWorkFragment fragment;

    HomeWorkMessageCallback(HomeWorkFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Under Handler dispatch, a true result consumes the message. MSG_REFRESH is then not passed on
     * to HomeWorkHandler while returnedFromOther is set.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return fragment.returnedFromOther && msg.what == HomeWorkFragment.MSG_REFRESH;
    }
}

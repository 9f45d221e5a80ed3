package com.selvinia.gdnx.ui.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Handler.Callback that holds back only MSG_RELOAD, and only while returnedFromOther is set.
 */
class ExamMsgCallback implements Handler.Callback {
    private final ExamFragment fragment;

    ExamMsgCallback(ExamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning true consumes the message; every other code gets false and goes on to the
        // target Handler.
        if (fragment.returnedFromOther && msg.what == ExamFragment.MSG_RELOAD){
            return true;   // true: don’t deliver msg to the target Handler
        }else{
            return false;
        }
    }
}

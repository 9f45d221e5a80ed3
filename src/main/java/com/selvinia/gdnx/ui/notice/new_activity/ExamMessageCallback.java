package com.selvinia.gdnx.ui.notice.new_activity;

import android.os.Handler;
import android.os.Message;

class ExamMessageCallback implements Handler.Callback {
    final ExamActivity activity;

    ExamMessageCallback(ExamActivity activity) {
        this.activity = activity;
    }

    public boolean handleMessage(Message msg) {
        // Only MSG_NEXT_PAGE is claimed here. Under the Handler.Callback contract, false lets other
        // codes reach handleMessage.
        return msg.what == ExamActivity.MSG_NEXT_PAGE;
    }
}

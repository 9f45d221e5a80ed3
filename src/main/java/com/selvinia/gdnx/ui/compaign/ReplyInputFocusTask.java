package com.selvinia.gdnx.ui.compaign;

import com.selvinia.gdnx.util.ToastUtil;

/**
 * Opens the soft keyboard on the comment input once it has taken the focus for a reply.
 */
class ReplyInputFocusTask implements Runnable {
    final CompainWorkDetailActivity activity;

    ReplyInputFocusTask(CompainWorkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastUtil.showKeyboard(activity.inputEditText);
    }
}

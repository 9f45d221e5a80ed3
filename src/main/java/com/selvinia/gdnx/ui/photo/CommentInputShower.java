package com.selvinia.gdnx.ui.photo;

import android.view.View;

import com.selvinia.gdnx.util.ToastUtil;

class CommentInputShower implements Runnable {
    final CommentListMediaActivity activity;

    CommentInputShower(CommentListMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Shows the soft keyboard attached to inputEdit when this task runs.
        ToastUtil.showSoftInput((View) activity.inputEditText);
    }
}

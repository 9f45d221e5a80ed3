package com.selvinia.gdnx.ui.compaign;

import com.selvinia.gdnx.util.ToastUtil;

class WorkDetailHideKeyboardTask implements Runnable {

    final CompainWorkDetailActivity activity;

    WorkDetailHideKeyboardTask(CompainWorkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runnable that closes the soft keyboard using the screen's root view.
        ToastUtil.hideKeyboard(activity.inputEditText);
    }
}

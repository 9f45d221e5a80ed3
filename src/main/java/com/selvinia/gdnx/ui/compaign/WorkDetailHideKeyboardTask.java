/*
 * Runnable for the work detail screen that passes its inputEditText to ToastUtil.hideKeyboard, so
 * the call can be posted to run later.
 */
package com.selvinia.gdnx.ui.compaign;

import com.selvinia.gdnx.util.ToastUtil;

class WorkDetailHideKeyboardTask implements Runnable {

    final CompainWorkDetailActivity activity;

    WorkDetailHideKeyboardTask(CompainWorkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Closes the soft keyboard of the comment input.
        ToastUtil.hideKeyboard(activity.inputEditText);
    }
}

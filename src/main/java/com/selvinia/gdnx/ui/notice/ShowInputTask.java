/*
 * Runnable that brings up the soft keyboard for the detail screen's input field through
 * ToastUtil.showKeyboard.
 */
package com.selvinia.gdnx.ui.notice;

import com.selvinia.gdnx.util.ToastUtil;

class ShowInputTask implements Runnable {

    final HomeWorkDetail activity;

    ShowInputTask(HomeWorkDetail activity) {
        this.activity = activity;
    }

    public void run() {
        ToastUtil.showKeyboard(activity.inputEditText);
    }
}

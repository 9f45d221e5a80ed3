/*
 * Runnable that hides the soft keyboard for the detail screen's input field through
 * ToastUtil.hideKeyboard.
 */
package com.selvinia.gdnx.ui.compaign;

import com.selvinia.gdnx.util.ToastUtil;

class HideKeyboardRunnable implements Runnable {
    final CompaignDetail detail;

    HideKeyboardRunnable(CompaignDetail compaignDetail) {
        this.detail = compaignDetail;
    }

    public void run() {
        ToastUtil.hideKeyboard(this.detail.inputEditText);
    }
}

package com.selvinia.gdnx.util.popubwindow;

import android.view.View;
import android.widget.EditText;

import com.selvinia.gdnx.util.ToastUtil;

/**
 * PopupHideKeyboardDismissSecondListener 弹窗关闭监听
 */
class PopupHideKeyboardDismissSecondListener implements View.OnClickListener {
    final PopupHelper popup;
    final EditText editText;

    PopupHideKeyboardDismissSecondListener(PopupHelper popup, EditText editText) {
        this.popup = popup;
        this.editText = editText;
    }

    /**
     * Same order as the first variant: hide the keyboard for editText, then close the popup.
     */
    @Override
    public void onClick(View v) {
        // editText must be non-null here.
        ToastUtil.hideKeyboard(editText);
        popup.dismissPopup();
    }
}

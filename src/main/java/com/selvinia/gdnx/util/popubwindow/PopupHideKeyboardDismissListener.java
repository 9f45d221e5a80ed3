/*
 * Click handler that hides the soft keyboard for its EditText and then closes the popup.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;
import android.widget.EditText;

import com.selvinia.gdnx.util.ToastUtil;

/**
 * PopupHideKeyboardDismissListener 弹窗关闭监听
 */
class PopupHideKeyboardDismissListener implements View.OnClickListener {
    final PopupHelper popup;
    final EditText editText;

    PopupHideKeyboardDismissListener(PopupHelper popup, EditText editText) {
        this.popup = popup;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before the popup closes, using the same EditText given to the
        // constructor; both fields must be non-null.
        ToastUtil.hideKeyboard(editText);
        popup.dismissPopup();
    }
}

package com.selvinia.gdnx.util.popubwindow;

import android.view.View;
import android.widget.EditText;

import com.selvinia.gdnx.util.ToastUtil;

/**
 * GroupNameCancelListener 弹窗关闭监听
 */
class GroupNameCancelListener implements View.OnClickListener {
    final PopupHelper popup;
    final EditText editText;

    GroupNameCancelListener(PopupHelper popup, EditText editText) {
        this.popup = popup;
        this.editText = editText;
    }

    /**
     * Same order as PopupHideKeyboardDismissListener: hide the keyboard for editText, then close the popup.
     */
    @Override
    public void onClick(View v) {
        // editText must be non-null here.
        ToastUtil.hideKeyboard(editText);
        popup.dismissPopup();
    }
}

/*
 * Click handler that hides the keyboard and passes the trimmed text of an EditText to a
 * DialogTextCallback, without closing the popup.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;
import android.widget.EditText;

import com.selvinia.gdnx.ui.action.DialogTextCallback;
import com.selvinia.gdnx.util.ToastUtil;

/**
 * PopupSubmitTextListener 提交输入框文字
 */
class PopupSubmitTextListener implements View.OnClickListener {
    final PopupHelper popup;
    final DialogTextCallback listener;
    final EditText editText;

    PopupSubmitTextListener(PopupHelper popup, DialogTextCallback listener, EditText editText) {
        this.popup = popup;
        this.listener = listener;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        // With a null listener a click does nothing: the text is not read and the keyboard stays
        // up.
        if (listener != null) {
            // trim drops leading and trailing whitespace, so input "  abc " arrives as "abc" and
            // all-space input arrives as "".
            String content = editText.getText().toString().trim();
            ToastUtil.hideKeyboard(editText);
            listener.onDialogText(content);
        }
    }
}

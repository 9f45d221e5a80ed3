/*
 * Takes the group name typed into the dialog. A non-empty name hides the keyboard, closes the
 * popup and posts the rename 200 ms later on the activity's handler. An empty name only shows a
 * toast. Confirm and dismiss do nothing.
 */
package com.selvinia.gdnx.ui.chat;

import com.selvinia.gdnx.ui.action.DialogTextCallback;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

class RenameCallback implements DialogTextCallback {
    final ChatMessageSettingActivity activity;

    RenameCallback(ChatMessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogText(String content) {
        if (!StringUtil.isEmpty(content)) {
            activity.hideSoftInput();
            PopupHelper.getInstance().dismissPopup();
            // Rename once the keyboard and popup are gone
            activity.handler.postDelayed(new RenameGroupRunnable(this, content), 200L);
        } else {
            ToastUtil.showToast(activity.getApplicationContext(), "\u7FA4\u7EC4\u540D\u79F0\u4E0D\u80FD\u4E3A\u7A7A");
        }
    }

    @Override
    public void onDialogConfirm() {
    }

    @Override
    public void onDismissDialog() {
    }
}

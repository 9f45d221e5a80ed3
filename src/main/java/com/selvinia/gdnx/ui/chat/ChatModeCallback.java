/*
 * Dialog callback whose confirm step sends a setting request that carries the locally formatted
 * ccid, then closes the popup. It uses request code 5 when the activity reports an owner and code
 * 4 otherwise. Text input and dismissal are ignored.
 */
package com.selvinia.gdnx.ui.chat;

import com.selvinia.gdnx.ui.action.DialogTextCallback;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class ChatModeCallback implements DialogTextCallback {
    final ChatMessageSettingActivity activity;

    ChatModeCallback(ChatMessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogText(String content) {
    }

    @Override
    public void onDialogConfirm() {
        if (activity.isOwner)
            activity.sendSettingRequest(5, ChatMessageUtil.formatCcid(AppUtil.getCcid(activity.getApplicationContext())));
        else
            try {
                activity.sendSettingRequest(4, ChatMessageUtil.formatCcid(AppUtil.getCcid(activity.getApplicationContext())));
                // Only the non-owner path marks the activity as dismissed, and only if the request
                // call did not throw. An exception is printed, and the popup still closes below.
                activity.isDismissed = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        PopupHelper.getInstance().dismissPopup();
    }

    @Override
    public void onDismissDialog() {
    }
}

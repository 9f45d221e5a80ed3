/*
 * Clears a chat's history on confirm. Notifications for the session id are removed first. Then the
 * Chat row with that id is looked up through LitePal and, if found, its record is removed through
 * the chat subject and a toast is shown.
 */
package com.selvinia.gdnx.ui.chat;

import com.selvinia.gdnx.bean.sql.Chat;
import com.selvinia.gdnx.ui.action.DialogTextCallback;
import com.selvinia.gdnx.ui.observer.ChatSubject;
import com.selvinia.gdnx.ui.observer.MessageNotifier;
import com.selvinia.gdnx.util.ToastUtil;

import org.litepal.LitePal;

class ClearHistoryCallback implements DialogTextCallback {
    final ChatMessageSettingActivity activity;

    ClearHistoryCallback(ChatMessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogText(String content) {
    }

    @Override
    public void onDialogConfirm() {
        MessageNotifier.getInstance().deleteBySid(activity.sid, activity.getApplicationContext());
        Chat chat = LitePal.find(Chat.class, activity.sid);
        // If no Chat row matches sid, the notifier cleanup has still run, but no record removal or
        // toast follows.
        if (chat != null) {
            ChatSubject.getInstance().removeChatRecord(activity.getApplicationContext(), chat);
            ToastUtil.showToast(activity.getApplicationContext(), "\u804A\u5929\u8BB0\u5F55\u5DF2\u6E05\u7A7A");
        }
    }

    @Override
    public void onDismissDialog() {
    }
}

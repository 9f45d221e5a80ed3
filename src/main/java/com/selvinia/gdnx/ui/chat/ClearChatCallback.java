/*
 * On confirm, leaves select mode, deletes the selected messages from storage and empties the
 * selection. It then redraws the list, sets the chat_group right-hand icon and clears the
 * adapter's checked states.
 */
package com.selvinia.gdnx.ui.chat;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.ui.action.DialogTextCallback;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;

class ClearChatCallback implements DialogTextCallback {
    final ChatBaseActivity activity;

    ClearChatCallback(ChatBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogText(String content) {
    }

    @Override
    public void onDialogConfirm() {
        activity.chatAdapter.selectMode = false;
        if (activity.chatAdapter.selectedMessages != null) {
            // Deletion has to run before clear(), because clearing first would leave nothing to
            // delete.
            ChatMessageUtil.deleteMessages(activity.chatAdapter.selectedMessages);
            activity.chatAdapter.selectedMessages.clear();
        }
        activity.chatAdapter.notifyDataSetChanged();
        activity.changeRightImage(R.drawable.chat_group);
        if (activity.chatAdapter != null) {
            activity.chatAdapter.clearCheckedStates();
        }
    }

    @Override
    public void onDismissDialog() {
    }
}

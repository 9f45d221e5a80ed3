/*
 * Handles a tap on a chat in the transfer list and opens the transfer confirm dialog. For chat
 * types 1, 2 and 3 it stores the chat's title as selectedGroupId and the target id looked up from
 * the chat's id as selectedGroupName. It records the chat type as selectedIndex. The confirm and
 * dismiss callbacks receive this listener, which gives them a way back to the activity's
 * selections.
 */
package com.selvinia.gdnx.ui.chat;

import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.Chat;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class TransferChatClickListener implements AdapterView.OnItemClickListener {
    final TranferMessageActivity activity;

    TransferChatClickListener(TranferMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Chat chat = (Chat) parent.getAdapter().getItem(position);
        if (chat != null) {
            switch (chat.getType()) {
                // Any other type leaves the previous selection fields unchanged, but the dialog is
                // still shown with those values.
                default:
                    break;

                case 2:
                    activity.selectedGroupId = chat.getTitle();
                    activity.selectedGroupName = ChatMessageUtil.getChatTargetId(chat.getId());
                    break;

                case 1:
                    activity.selectedGroupId = chat.getTitle();
                    activity.selectedGroupName = ChatMessageUtil.getChatTargetId(chat.getId());
                    break;

                case 3:
                    activity.selectedGroupId = chat.getTitle();
                    activity.selectedGroupName = ChatMessageUtil.getChatTargetId(chat.getId());
                    break;
            }
            // selectedIndex holds the chat type, not the list position: a type 2 chat tapped at
            // row 7 stores 2.
            activity.selectedIndex = chat.getType();
            PopupHelper.getInstance().showTransferMessageDialog(activity, activity.chatListView, activity.selectedGroupName, activity.selectedGroupId, activity.selectedIndex, new TransferConfirmCallback(this), new PopupDismissListener(this));
        }
    }
}

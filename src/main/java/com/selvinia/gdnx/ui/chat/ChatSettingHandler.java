package com.selvinia.gdnx.ui.chat;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.ContactHolder;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * Handles UI messages for the chat settings screen.
 */
class ChatSettingHandler extends WeakRefHandler {
    final ChatMessageSettingActivity activity;

    ChatSettingHandler(ChatMessageSettingActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case ChatMessageSettingActivity.REFRESH_MSG:
                // REFRESH_MSG hides the progress dialog and then redraws the group view.
                activity.dismissProgressDialog();
                activity.loadGroupDetails();
                return;

            case 10005:
                ContactHolder holder;
                activity.showProgressDialog();
                // Members are posted only when missingMembers is non-empty, obj holds a
                // ContactHolder, the count is positive and the ccids are non-empty.
                if (activity.missingMembers != null && activity.missingMembers.length() > 0 && (holder = (ContactHolder) message.obj) != null) {
                    int contactNum = holder.contactNumber;
                    String strCcids = holder.strCcids;
                    if (contactNum > 0 && !StringUtil.isEmpty(strCcids))
                        AppUtil.postMembers(activity, contactNum, strCcids, activity.currentGroup, false);
                }
                break;

            default:
                break;
        }
    }
}

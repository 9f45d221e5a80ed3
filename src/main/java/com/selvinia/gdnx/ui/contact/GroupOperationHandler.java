/*
 * Handles the server reply to adding members to an existing group from ChatSelectContactActivity.
 * Status 1 appends the member ids to the local group, tells group observers to refresh and
 * finishes with RESULT_OK. Status -4 means the group was dissolved, so it is deleted from the chat
 * list and the screen closes. Any other status, a timeout or a network failure shows a toast and
 * re-enables the next button for a retry.
 */
package com.selvinia.gdnx.ui.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.ChatListSubject;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.ChatDataHelper;

class GroupOperationHandler extends QGHttpHandler<Mygroup> {
    final ChatSelectContactActivity activity;
    final String memberIds;

    GroupOperationHandler(ChatSelectContactActivity activity, Context ctx, boolean canCancel, String memberIds) {
        super(ctx, canCancel);
        this.activity = activity;
        this.memberIds = memberIds;
    }

    @Override
    public void onGetDataSuccess(Mygroup data) {
        if (data != null) {
            switch (data.status) {
                case -4:
                    ToastUtil.show(activity.getApplicationContext(), "此群组已解散");
                    ChatListSubject.getInstance().deleteGroup(activity.chatGroup.getGid());
                    activity.finish();
                    break;
                case 1:
                    // Local membership is updated before the notification, so observers read the
                    // new member list.
                    ChatDataHelper.appendGroupMembers(activity.chatGroup, memberIds);
                    ChatListSubject.getInstance().notifyGroupsRefreshed();
                    // A caller with the "add_sms_group_member" source gets an empty result Intent
                    // rather than none.
                    if (activity.fromSource.equals("add_sms_group_member")) {
                        Intent intent = new Intent();
                        activity.setResult(Activity.RESULT_OK, intent);
                    } else {
                        activity.setResult(Activity.RESULT_OK);
                    }
                    activity.finish();
                    break;
                default:
                    ToastUtil.show(activity.getApplicationContext(), "请求失败");
                    activity.nextButton.setEnabled(true);
                    break;
            }
        }
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
        activity.nextButton.setEnabled(true);
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(activity.getApplicationContext(), activity.getString(R.string.str_network_failed));
        activity.nextButton.setEnabled(true);
    }
}

/*
 * Handles a group-status reply for ChatMessageSettingActivity. Status -1 shows a toast and deletes
 * the activity's current group from the chat list through ChatListSubject. Status 1 calls
 * handleRequestResult with the position captured when the handler was built. Any other status
 * shows a failure toast. Network failure and timeout only show toasts.
 */
package com.selvinia.gdnx.ui.chat;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.ChatListSubject;
import com.selvinia.gdnx.util.ToastUtil;

class GroupStatusHandler extends QGHttpHandler<Mygroup> {
    final ChatMessageSettingActivity activity;

    /**
     * The index of the item that triggered the request, passed back unchanged on success.
     */
    final int position;

    GroupStatusHandler(ChatMessageSettingActivity activity, Context context, boolean isdialog, int position) {
        // isdialog is passed straight to QGHttpHandler.
        super(context, isdialog);
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onGetDataSuccess(Mygroup group) {
        // A null group is ignored with no toast.
        if (group != null) {
            int type = group.status;// -1 该群组已解散

            switch (type) {
                case -1:
                    ToastUtil.show(activity.getApplicationContext(), "\u6b64\u7fa4\u7ec4\u5df2\u89e3\u6563");

                    // The deleted id comes from activity.currentGroup, not from the returned
                    // group, so currentGroup must be set.
                    ChatListSubject.getInstance().deleteGroup(activity.currentGroup.getGid());
                    break;
                case 1:
                    activity.handleRequestResult(position);
                    break;

                default:
                    ToastUtil.show(activity.getApplicationContext(), "\u8bf7\u6c42\u5931\u8d25");
                    break;
            }
        }

    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.showToast(activity.getApplicationContext(), R.string.str_network_failed);
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(activity.getApplicationContext(), "\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6\uff0c\u8bf7\u91cd\u8bd5");
    }
}

/*
 * Runs on the handler's thread and turns numbered messages from EditScoreActivity's background
 * work into activity calls, a member post or a toast; codes it does not know are dropped.
 */
package com.selvinia.gdnx.ui.notice.score;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.ContactHolder;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.string.StringUtil;

class EditScoreHandler extends WeakRefHandler {
    final EditScoreActivity activity;

    EditScoreHandler(EditScoreActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any exception from a branch, including a failed cast of msg.obj, is printed and
        // swallowed so one bad message does not stop the handler.
        try {
            switch (msg.what) {
                case 10000:
                    activity.refreshContacts();
                    break;
                case 10004:
                    activity.startLoadTask();
                    break;
                case 10005:
                    // Member posting needs a non-empty memberCcids array and a ContactHolder
                    // payload with a positive count and a non-empty ccid string; otherwise the
                    // message is ignored.
                    if (activity.memberCcids != null && activity.memberCcids.length() > 0) {
                        ContactHolder holder = (ContactHolder) msg.obj;
                        if (holder != null) {
                            int contactNumber = holder.contactNumber;
                            String ccids = holder.strCcids;
                            if (contactNumber > 0 && !StringUtil.isEmpty(ccids)) {
                                // 成员数量
                                AppUtil.postMembers(activity, contactNumber, ccids, activity.group, false);
                            }
                        }
                    }
                    break;
                case 10007:
                    activity.dismissProgressDialog();
                    break;
                case 10006:
                    // Code 10006 is sent by EditScoreLoadContactsTask when the device has no
                    // network connection.
                    ToastUtil.show(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

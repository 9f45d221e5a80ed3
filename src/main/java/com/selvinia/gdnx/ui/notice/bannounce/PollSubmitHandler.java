/*
 * HTTP result handler for a poll submission. It re-enables the submit control on every outcome; on
 * status 1 it appends this device's ccid to the announcement's JSON receipts list, marks it
 * receipted, saves it by announcement id, notifies observers and finishes with RESULT_OK,
 * otherwise it shows the server message or a default failure toast.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.AnnounceNotifier;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

class PollSubmitHandler extends QGHttpHandler<StatusBean> {
    final AnnouncePollSubmitActivity activity;

    PollSubmitHandler(AnnouncePollSubmitActivity announcePollSubmitActivity, Context context) {
        super(context);
        activity = announcePollSubmitActivity;
    }

    public void onGetDataSuccess(StatusBean statusBean) {
        // Re-enabled first so the control works again whatever the status turns out to be.
        activity.right_mark.setEnabled(true);
        if (statusBean.status == 1) {
            ToastUtil.show(activity.getApplicationContext(), "提交成功");
            // A null receipts string makes Gson return null, in which case a new list is started.
            List<String> list = new Gson().fromJson(activity.bannounce.getReceipts(), new PollReceiptListType(this).getType());
            if (list == null) {
                list = new ArrayList();
            }
            list.add(AppUtil.getCcid(activity.getApplicationContext()));
            activity.bannounce.setReceipts(new Gson().toJson(list));
            activity.bannounce.setReceipted(1);
            activity.bannounce.updateAll("bannounce_id=?", activity.bannounce.getBannounce_id());
            AnnounceNotifier.getInstance().updateAnnounce(activity.bannounce);
            // RESULT_OK tells the calling screen that the poll was submitted before this one
            // closes.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else if (!StringUtil.isEmpty(statusBean.message)) {
            ToastUtil.show(activity.getApplicationContext(), statusBean.message);
        } else {
            ToastUtil.show(activity.getApplicationContext(), "提交失败");
        }
    }

    public void onNetWorkTimeOut() {
        activity.right_mark.setEnabled(true);
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
    }

    public void onNetWorkFailure() {
        activity.right_mark.setEnabled(true);
        ToastUtil.show(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
    }
}

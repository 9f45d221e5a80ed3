/*
 * Turns the result of the submission-list HTTP request into work on the activity's handler. A
 * successful response with a non-empty list is posted as a runnable that saves the receipts. Every
 * other outcome is sent as a message whose what code and text tell the activity what to report.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.selvinia.gdnx.bean.AnnounceReceiptSubmitListBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppLog;

class AnnounceSubmitListHandler extends QGHttpHandler<AnnounceReceiptSubmitListBean> {
    final AnnounceSubmitStateListActivity activity;

    AnnounceSubmitListHandler(AnnounceSubmitStateListActivity activity, Context context, boolean showDialog) {
        super(context, showDialog);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(AnnounceReceiptSubmitListBean bean) {
        // The server message is logged when present and only used for the failure branch; when
        // absent the failure text is an empty string.
        String message = "";
        if (!TextUtils.isEmpty(bean.message)) {
            message = bean.message;
            AppLog.logWarnTagged("getSubmitList url post", "message : " + message);
        }
        if (bean.status == 1) {
            if (bean.list != null && bean.list.size() > 0) {
                // A runnable rather than a message carries the list, so saveReceipts runs on the
                // handler's thread with the whole bean.
                activity.handler.post(new SubmitListPostRunnable(this, bean));
            } else {
                // Status 1 with a null or empty list is reported with what code 1, kept apart from
                // failures (2) and timeouts (3).
                Message.obtain(activity.handler, 1, "暂无数据").sendToTarget();
            }
        } else {
            Message.obtain(activity.handler, 2, message).sendToTarget();
        }
    }

    @Override
    public void onNetWorkFailure() {
        Message.obtain(activity.handler, 2, "网络连接失败").sendToTarget();
    }

    @Override
    public void onNetWorkTimeOut() {
        Message.obtain(activity.handler, 3, "网络连接超时").sendToTarget();
    }
}

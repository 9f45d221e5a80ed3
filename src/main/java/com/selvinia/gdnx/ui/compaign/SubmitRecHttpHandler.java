/*
 * Turns the submit records reply into work for the submit list's handler. A status other than 1
 * posts MSG_NETWORK_FAILURE carrying the server message, or an empty string when there is none. A
 * successful, non-empty list is posted as a runnable that saves the states. Failure and timeout
 * carry fixed tip text, and every outcome reaches the views through the handler rather than being
 * applied here.
 */
package com.selvinia.gdnx.ui.compaign;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.selvinia.gdnx.bean.CompaignSubmitRecBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppLog;

class SubmitRecHttpHandler extends QGHttpHandler<CompaignSubmitRecBean> {
    final SubmitStateList submitList;

    SubmitRecHttpHandler(SubmitStateList submitStateList, Context context, boolean isdialog) {
        super(context, isdialog);
        this.submitList = submitStateList;
    }

    public void onGetDataSuccess(CompaignSubmitRecBean compaignSubmitRecBean) {
        // tip is an Object so it can serve as the Message payload. It stays empty when the server
        // sent no message, and a non-empty message is also logged as a warning.
        Object tip = "";
        if (!TextUtils.isEmpty(compaignSubmitRecBean.message)) {
            tip = compaignSubmitRecBean.message;
            AppLog.logWarnTagged("getSubmitList url post", "message : " + tip);
        }
        if (compaignSubmitRecBean.status != 1) {
            Message.obtain(this.submitList.handler, SubmitStateList.MSG_NETWORK_FAILURE, tip).sendToTarget();
        } else if (compaignSubmitRecBean.list == null || compaignSubmitRecBean.list.size() <= 0) {
            // A successful but empty list shows a no-data tip under MSG_LIST_EMPTY.
            Message.obtain(this.submitList.handler, SubmitStateList.MSG_LIST_EMPTY, "暂无数据").sendToTarget();
        } else {
            this.submitList.handler.post(new SubmitListPostRunnable(this, compaignSubmitRecBean));
        }
    }

    public void onNetWorkFailure() {
        Message.obtain(this.submitList.handler, SubmitStateList.MSG_NETWORK_FAILURE, "网络连接失败").sendToTarget();
    }

    public void onNetWorkTimeOut() {
        // Timeout uses MSG_NETWORK_TIMEOUT and failure MSG_NETWORK_FAILURE; the handler treats both
        // as tip text.
        Message.obtain(this.submitList.handler, SubmitStateList.MSG_NETWORK_TIMEOUT, "网络连接超时").sendToTarget();
    }
}

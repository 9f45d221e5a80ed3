/*
 * Handles the SMS list response. A timeout asks XwgService to retry with this request's tag when
 * retryOnTimeout is set, and a status-1 reply clears SMSNeedSaveData and, when total is above
 * zero, saves the list on an SmsSaveThread.
 */
package com.selvinia.gdnx.service;

import android.content.Context;

import com.selvinia.gdnx.bean.SMSNeedSaveData;
import com.selvinia.gdnx.bean.SmsListRecBean;
import com.selvinia.gdnx.http.QGHttpHandler;

class SmsListHandler extends QGHttpHandler<SmsListRecBean> {
    final String requestTag;
    final boolean retryOnTimeout;
    final XwgService service;
    SmsListHandler(XwgService service, Context context, boolean isdialog, boolean retryOnTimeout, String tag) {
        super(context, isdialog);
        this.service = service;
        this.retryOnTimeout = retryOnTimeout;
        this.requestTag = tag;
    }

    public void onNetWorkTimeOut() {
        // With retryOnTimeout false a timeout is simply dropped, as are failures.
        if (retryOnTimeout) {
            service.scheduleSmsRetry(requestTag);
        }
    }

    public void onNetWorkFailure() {
    }

    public void onGetDataSuccess(SmsListRecBean data) {
        if (data == null || data.status != 1) {
            return;
        }
        SMSNeedSaveData.getInstance().clear();

        if (data.total > 0) { // 有短信更新
            new SmsSaveThread(this, data).start();

        }
    }
}

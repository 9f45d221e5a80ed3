/*
 * Handles the request for the long-connection server address. Every outcome clears
 * XwgService.isFetchingUrl, a timeout schedules a refetch, and a success with status 1 posts the
 * PingBean to the service handler as MSG_URL_FETCHED.
 */
package com.selvinia.gdnx.service;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.PingBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppLog;

 class PingHandler extends QGHttpHandler<PingBean> {
     
final XwgService service;
    PingHandler(XwgService service, Context context, boolean isdialog) {
        super(context, isdialog);
        this.service = service;
    }


    @Override
    public void onNetWorkTimeOut() {
        service.isFetchingUrl = false;

        AppLog.logWarnTagged("长连接", "getIcometServer 请求超时 ; 3s后再次发起请求--");

        // MSG_REFETCH_URL is posted 3000 ms later. Failures post nothing.
        service.handler.sendEmptyMessageDelayed(XwgService.MSG_REFETCH_URL, 3000);
    }

    @Override
    public void onNetWorkFailure() {
        service.isFetchingUrl = false;
    }

    @Override
    public void onGetDataSuccess(PingBean data) {
        service.isFetchingUrl = false;
        if (data.getStatus() == 1) { // 成功
            // Message.obtain takes a pooled message, and any status other than 1 posts nothing.
            Message.obtain(service.handler, XwgService.MSG_URL_FETCHED, data).sendToTarget();
        }
    }
}

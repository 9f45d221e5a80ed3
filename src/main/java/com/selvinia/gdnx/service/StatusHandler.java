/*
 * Reads the raw sync-status reply itself instead of a parsed StatusBean. It sets the
 * application-wide isNetworkAvailable flag from the status field and stores seq as
 * XwgcApplication.pageSize. Any content string is passed to XwgService.dispatchContent on a new
 * thread.
 */
package com.selvinia.gdnx.service;

import android.content.Context;
import android.text.TextUtils;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.cache.XwgcApplication;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

class StatusHandler extends QGHttpHandler<StatusBean> {
    final XwgService service;
     StatusHandler(XwgService service, Context context, boolean isdialog) {
        super(context, isdialog);
        this.service = service;
    }

    public void onNetWorkTimeOut() {
    }

    public void onNetWorkFailure() {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        // An empty body counts as no network.
        if (TextUtils.isEmpty(content)) {
            XwgcApplication.getInstance().isNetworkAvailable = false;
            return;
        }

        // Any exception, such as a body that is not JSON, is caught and ignored, and the steps
        // already done stay in place.
        try {
            JSONObject obj = new JSONObject(content);
            if (obj.has("status")) {
                int status = obj.getInt("status");
                AppLog.logWarn("===status===" + status);

                // Status 1 marks the network available, -100 leaves the flag as it was, and any
                // other value marks it unavailable; a body without status also leaves it
                // unchanged.
                if (status == 1) {
                    XwgcApplication.getInstance().isNetworkAvailable = true;
                    if (obj.has("content")) {
                        String data = obj.getString("content");
                        AppLog.logWarnTagged("长连接", "同步content———>  " + data);
                        Thread parseThread = new Thread(new ParseContentRunnable(this, data));
                        parseThread.start();
                    }
                } else if (status != -100) {
                    XwgcApplication.getInstance().isNetworkAvailable = false;
                }
            }
            // seq is read whatever the status, so {"status":-100,"seq":20} keeps the flag and sets
            // pageSize to 20.
            if (obj.has("seq")) {
                XwgcApplication.getInstance().pageSize = obj.getInt("seq");

            }
AppLog.logInfoTagged(XwgService.TAG, "同步状态>>" + XwgcApplication.getInstance().isNetworkAvailable + "   服务器返回seq::" + XwgcApplication.getInstance().pageSize);
        } catch (Exception e) {

        }
    }

    @Override
    public void onGetDataSuccess(StatusBean data) {
        // 不使用

    }

}

/*
 * HTTP handler for an upload request from MainActivity that only logs a warning when the returned
 * status is 1; network timeout, failure, a null bean and any other status pass silently.
 */
package com.selvinia.gdnx.ui;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppLog;

class UploadCompleteHandler extends QGHttpHandler<StatusBean> {

    final MainActivity activity;

    UploadCompleteHandler(final MainActivity base,final Context context, boolean isdialog) {
        super(context, isdialog);
        activity = base;
    }

    @Override
    public void onNetWorkTimeOut() {

    }

    @Override
    public void onNetWorkFailure() {

    }

    @Override
    public void onGetDataSuccess(StatusBean bean) {
        if(bean != null && bean.status == 1) {
            AppLog.logWarn("====上传完毕==");
        }
    }
}

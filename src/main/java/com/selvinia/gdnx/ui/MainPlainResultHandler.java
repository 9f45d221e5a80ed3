/*
 * HTTP handler for a MainActivity request whose result is not used: only network timeout and
 * failure give feedback, as toasts, and the parsed PlainResultBean is dropped.
 */
package com.selvinia.gdnx.ui;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class MainPlainResultHandler extends QGHttpHandler<PlainResultBean> {
    final MainActivity activity;
    MainPlainResultHandler(final MainActivity base,Context context, boolean isdialog) {
        super(context, isdialog);
        activity = base;
    }
@Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(activity, "网络连接超时，请重试");
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(activity, activity.getResources().getString(R.string.str_network_failed));
    }
    @Override
    public void onGetDataSuccess(PlainResultBean plainResultBean) {

    }

    @Override
    public void onGetDataSuccess(String str) {
        // The raw-string success callback is left entirely to QGHttpHandler's own handling.
        super.onGetDataSuccess(str);
    }
}

/*
 * Response handler for saving the new avatar URL on the server after an upload. Only network
 * failure and timeout give feedback, as toasts; a received StatusBean leads to no action. The
 * isdialog flag is handed straight to QGHttpHandler.
 */
package com.selvinia.gdnx.ui.person;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class AvatarUrlHandler extends QGHttpHandler<StatusBean> {

    final PersonInfo activity;

    AvatarUrlHandler(PersonInfo activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.showToast(activity.getApplicationContext(),
                activity.getResources().getString(R.string.str_network_failed));

    }

    @Override
    public void onGetDataSuccess(StatusBean data) {

    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
    }

}

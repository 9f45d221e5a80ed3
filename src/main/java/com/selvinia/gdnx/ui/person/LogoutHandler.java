/*
 * Handles the server logout reply for Set. Status 1, -200 and -100 all lead to the same steps:
 * AppUtil.logout runs, the popup closes, the login screen opens, Set finishes and a
 * "com.selvinia.finish.main" broadcast is sent. Any other status, a network failure or a timeout
 * only closes the popup. A toast is added only on network failure.
 */
package com.selvinia.gdnx.ui.person;

import android.content.Context;
import android.content.Intent;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class LogoutHandler extends QGHttpHandler<StatusBean> {

    final Set activity;

    LogoutHandler(Set activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onNetWorkFailure() {
        PopupHelper.getInstance().dismissPopup();
        ToastUtil.showToast(activity.getApplicationContext(),
                activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onGetDataSuccess(StatusBean data) {
        switch (data.status) {
            case 1:
            case -200:
            case -100:
                // Local logout comes before opening login, the same order LogoutTask uses.
                AppUtil.logout(activity.getApplicationContext());
                PopupHelper.getInstance().dismissPopup();
                AppUtil.openLogin(activity.getApplicationContext());
                activity.finish();
                activity.sendBroadcast(new Intent("com.selvinia.finish.main"));
                break;
            default:
                PopupHelper.getInstance().dismissPopup();
        }
    }

    @Override
    public void onNetWorkTimeOut() {
        PopupHelper.getInstance().dismissPopup();
    }

}

/*
 * Copies the server's current time from a ServerTimeListResult into
 * BillDetailActivity.cardValidDate and logs it. When showToast is true, it also calls
 * openBankAccount after storing the time and shows toasts on network failure or timeout. When
 * showToast is false, the fetch only updates the field and reports nothing.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Context;

import com.selvinia.gdnx.bean.ServerTime;
import com.selvinia.gdnx.bean.ServerTimeListResult;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.ToastUtil;

/**
 * @ClassName: ServerTimeHandler
 * @Description: 服务器时间返回后处理动作
 */
class ServerTimeHandler extends QGHttpHandler<ServerTimeListResult> {

    final BillDetailActivity activity;
    /**
     * Also decides whether a successful fetch continues to openBankAccount.
     */
    final boolean showToast;
    ServerTimeHandler(BillDetailActivity billDetailActivity, Context context, boolean isdialog, boolean showToastParam) {
        super(context, isdialog);
        this.activity = billDetailActivity;
        this.showToast=showToastParam;
    }

    @Override
    public void onGetDataSuccess(ServerTimeListResult responseData) {

        if (responseData != null) {
            if (responseData.list!=null) {
                ServerTime time = responseData.list;
                // A null response or a null list leaves cardValidDate unchanged.
                activity.cardValidDate = time.getNow();
                AppLog.logWarn("===now==" + activity.cardValidDate);
                // cardValidDate is set before openBankAccount runs, so that call sees the new
                // value.
                if (showToast) {
                    activity.openBankAccount();
                }
            }
        }

    }

    @Override
    public void onNetWorkFailure() {
        if(showToast) {
            ToastUtil.show(activity.getApplicationContext(),
                    "网络连接失败，请检查您的网络设置");
        }
    }

    @Override
    public void onNetWorkTimeOut() {
        if(showToast) {
            ToastUtil.show(activity.getApplicationContext(),
                    "网络连接超时，请重试");
        }
    }

}

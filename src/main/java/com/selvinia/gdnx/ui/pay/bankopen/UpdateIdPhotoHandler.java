/*
 * Handles the reply to an ID-photo update from UpdateIDPhotoActivity. Every outcome re-enables the
 * submit button. On success it shows a toast, notifies LogoutSubject observers and finishes the
 * activity. Errors go to baseHandler as message 100014 or become toasts.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.LogoutSubject;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * 更新身份证照片
 */
class UpdateIdPhotoHandler extends QGHttpHandler<PlainResultBean> {
    final UpdateIDPhotoActivity activity;

    UpdateIdPhotoHandler(final UpdateIDPhotoActivity activity, final Context context,
            final boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(PlainResultBean data) {
        // Re-enabled first so every reply branch leaves the button usable again.
        activity.submitButton.setEnabled(true);
        if (data.code != 0 && !StringUtil.isEmpty(data.msg)) {
            activity.baseHandler.obtainMessage(100014, data.msg).sendToTarget();
        } else if (data.Plain.RespCode.matches("00+")) {
            ToastUtil.showToast(activity, "更新成功");
            LogoutSubject.getInstance().notifyLogout();
            activity.finish();
        } else {
            // A failed reply with an empty Message shows nothing.
            if (!StringUtil.isEmpty(data.Plain.Message)) {
                activity.baseHandler.obtainMessage(100014, data.Plain.Message).sendToTarget();
            }
        }
    }

    @Override
    public void onFailed(String result) {
        if (!StringUtil.isEmpty(result) && result.contains("服务器遇到了一个错误")) {
            activity.baseHandler.obtainMessage(100014, "银行服务暂时不可用").sendToTarget();
        }
        // Runs whether or not the failure text matched, so this path never leaves the button
        // disabled.
        activity.submitButton.setEnabled(true);
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
        activity.submitButton.setEnabled(true);
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
        activity.submitButton.setEnabled(true);
    }
}

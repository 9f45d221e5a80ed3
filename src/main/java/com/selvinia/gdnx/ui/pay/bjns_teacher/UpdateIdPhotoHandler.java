/*
 * Handles the reply to an ID photo update for UpdateIDPhotoTeacherActivity. Each callback
 * re-enables submitButton. Success toasts, notifies LogoutSubject and closes the activity, while
 * errors are posted to baseHandler or toasted.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.LogoutSubject;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class UpdateIdPhotoHandler extends QGHttpHandler<PlainResultBean> {
    final UpdateIDPhotoTeacherActivity activity;
    UpdateIdPhotoHandler(UpdateIDPhotoTeacherActivity activity, Context context, boolean showDialog) {
        super(context, showDialog);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(PlainResultBean data) {
        this.activity.submitButton.setEnabled(true);
        if (data.code != 0 && !StringUtil.isEmpty(data.msg)) {
            this.activity.baseHandler.obtainMessage(100014, data.msg).sendToTarget();
        } else if (data.Plain.RespCode.matches("00+")) {
            ToastUtil.show(this.activity, "更新成功");
            // A successful update notifies LogoutSubject, not BankSubject.
            LogoutSubject.getInstance().notifyLogout();
            this.activity.finish();
        } else if (!StringUtil.isEmpty(data.Plain.Message)) {
            // There is no fallback text here: a non-success reply with an empty Message shows
            // nothing, though submitButton is already re-enabled.
            this.activity.baseHandler.obtainMessage(100014, data.Plain.Message).sendToTarget();
        }
    }

    @Override
    public void onFailed(String output) {
        // Other failure texts show nothing; the button is re-enabled whether or not the phrase
        // matched.
        if (!StringUtil.isEmpty(output) && output.contains("服务器遇到了一个错误")) {
            this.activity.baseHandler.obtainMessage(100014, "银行服务暂时不可用").sendToTarget();
        }
        this.activity.submitButton.setEnabled(true);
    }
    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.str_network_failed));
        this.activity.submitButton.setEnabled(true);
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(this.activity.getApplicationContext(), "网络连接超时，请重试");
        this.activity.submitButton.setEnabled(true);
    }
}

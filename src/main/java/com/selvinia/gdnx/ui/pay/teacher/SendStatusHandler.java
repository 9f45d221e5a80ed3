/*
 * Handles the reply to a send request from BillDetailTeacherActivity. Success, timeout and network
 * failure each re-enable btnPay first. Status 1 shows a success toast, and timeout or network
 * failure show an error toast.
 */
package com.selvinia.gdnx.ui.pay.teacher;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

/**
 * 文件名：com.selvinia.gdnx.ui.pay.teacher
 * 文件功能描述：发送请求的回调
 */

class SendStatusHandler extends QGHttpHandler<StatusBean> {

    final BillDetailTeacherActivity owner;

    SendStatusHandler(BillDetailTeacherActivity owner, Context context, boolean isdialog) {
        super(context, isdialog);
        this.owner = owner;
    }

    @Override
    public void onGetDataSuccess(StatusBean result) {
        owner.btnPay.setEnabled(true);
        if(1 == result.status){
            ToastUtil.showToast(owner.getApplicationContext(),"发送成功");
        }else {
            // Any status other than 1 sends the failure text to baseHandler with what set to
            // 100014 instead of showing a toast here. How it is shown depends on that handler.
            owner.baseHandler.obtainMessage(100014,"发送失败").sendToTarget();
        }
    }

    @Override
    public void onNetWorkTimeOut() {
        owner.btnPay.setEnabled(true);
        ToastUtil.showToast(owner.getApplicationContext(),"网络连接超时，请重试");
    }

    @Override
    public void onNetWorkFailure() {
        owner.btnPay.setEnabled(true);
        ToastUtil.showToast(owner.getApplicationContext(), owner.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onFailed(String msg) {
        // Only passes to QGHttpHandler, so btnPay is not re-enabled on this path.
        super.onFailed(msg);
    }


}

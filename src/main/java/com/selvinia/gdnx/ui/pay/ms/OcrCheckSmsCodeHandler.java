/*
 * Reports the outcome of the SMS code request made from MsOcrCheckActivity. Failed replies are
 * posted as message 100014, carrying a text, to the activity's baseHandler, which does the
 * display. Network failure and timeout dismiss the activity's dialog and then show a toast
 * directly.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MsBankResult;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

// 发送短信验证码
class OcrCheckSmsCodeHandler extends QGHttpHandler<MsBankResult> {
    /**
     * The context goes to QGHttpHandler, and the activity is kept for its handler, dialog and
     * resources.
     */
    OcrCheckSmsCodeHandler(MsOcrCheckActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    final MsOcrCheckActivity activity;

    @Override
    public void onGetDataSuccess(MsBankResult msBankResult) {
        // DS00000 needs no action here. The dialog is dismissed only on network failure or
        // timeout.
        if (msBankResult != null && msBankResult.code.equals("DS00000")) {
        } else if (msBankResult != null && msBankResult.code.equals("511")) {
            // Code 511 sends a fixed text in place of whatever message the server returned.
            activity.baseHandler.obtainMessage(100014, "服务不可用").sendToTarget();
        } else if(msBankResult!=null&&! StringUtil.isEmpty(msBankResult.message)){

            // Any other code with a non-empty message forwards the server's message as it is.
            activity. baseHandler.obtainMessage(100014,
                    msBankResult.message).sendToTarget();
        }else{

            // Fallback text, used when the result is null or has no message.
            activity. baseHandler.obtainMessage(100014,
                    "发送短信验证码失败").sendToTarget();
        }
    }

    @Override
    public void onNetWorkFailure() {
        // Both network paths call dismiss on dialog without a null check, so the activity must
        // have set it before the request.
        activity.dialog.dismiss();
        ToastUtil.show(activity.getApplicationContext(),
                activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.dialog.dismiss();
        ToastUtil.show(activity.getApplicationContext(),
                "网络连接超时，请重试");
    }
}

/*
 * Handles the reply to the request made from the open-account code screen. A "DS00000" reply shows
 * nothing and leaves the activity unchanged. Code "511" shows a fixed service-unavailable text,
 * and any other reply with a non-empty message shows that message through baseHandler. A null
 * reply, or one with an empty message, is ignored, while network failure and timeout show toasts
 * directly.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MELEGenerateRandResult;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class MsOpenAccountCodeHandler extends QGHttpHandler<MELEGenerateRandResult> {

    final MsOpenAccountCodeActivity activity;

    MsOpenAccountCodeHandler(MsOpenAccountCodeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(MELEGenerateRandResult result) {
        if (result != null && result.code.equals("DS00000")) {

        } else if (result != null && result.code.equals("511")) {
            activity.baseHandler.obtainMessage(100014, "服务不可用").sendToTarget();
        } else if (result != null && !StringUtil.isEmpty(result.message)) {
            activity.baseHandler.obtainMessage(100014, result.message).sendToTarget();
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
    }

}

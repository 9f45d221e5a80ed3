/*
 * Handles a query reply on the bill detail screen. A "DS00000" reply continues into payWithRandom,
 * and error replies are reported through the activity's baseHandler.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MsBankResult;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class MsBillDetailQueryHandler extends QGHttpHandler<MsBankResult> {

    final MsBillDetailActivity activity;

    MsBillDetailQueryHandler(MsBillDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(MsBankResult result) {
        if (result != null && result.code.equals("DS00000")) {
            activity.payWithRandom();
        } else if (result != null && result.code.equals("511")) {
            activity.baseHandler.obtainMessage(100014, "服务不可用").sendToTarget();
        } else if (result != null && !StringUtil.isEmpty(result.message)) {
            // Unlike the "511" branch, a server message also closes the detail screen. The message
            // is queued on baseHandler before finish is called.
            activity.baseHandler.obtainMessage(100014, result.message).sendToTarget();
            activity.finish();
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

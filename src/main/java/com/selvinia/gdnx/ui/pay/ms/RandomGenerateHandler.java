/*
 * Handles a random-code response for MsOpenAccountActivity. On code "DS00000" it stores the result
 * as the activity's randResult. Code "511", or another code with a message, posts a text to
 * baseHandler under 100014. A network failure or timeout shows a toast.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MELEGenerateRandResult;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

//随机码生成
class RandomGenerateHandler extends QGHttpHandler<MELEGenerateRandResult> {
    final MsOpenAccountActivity activity;

    RandomGenerateHandler(MsOpenAccountActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(MELEGenerateRandResult result) {

        if (result != null && result.code.equals("DS00000")) {
            // Only a success replaces randResult, so a failed call keeps any earlier value.
            activity.randResult = result;
        } else if (result != null && result.code.equals("511")) {
            activity.baseHandler.obtainMessage(100014, "服务不可用").sendToTarget();
        } else if (result != null && !StringUtil.isEmpty(result.message)) {
            activity.baseHandler.obtainMessage(100014,
                    result.message).sendToTarget();
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(activity.getApplicationContext(),
                activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(activity.getApplicationContext(),
                "网络连接超时，请重试");
    }
}

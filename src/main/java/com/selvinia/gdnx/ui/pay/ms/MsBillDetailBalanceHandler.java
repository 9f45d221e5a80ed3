/*
 * Handles the account-assets query for the bill detail screen. A successful reply stores the
 * available balance in the activity's pendingFlag, and error replies become messages posted to the
 * activity's baseHandler with what 100014.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MEAccountAssetsQueryResult;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class MsBillDetailBalanceHandler extends QGHttpHandler<MEAccountAssetsQueryResult> {

    final MsBillDetailActivity activity;

    MsBillDetailBalanceHandler(MsBillDetailActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(MEAccountAssetsQueryResult result) {
        // Every branch checks result for null first, so a null reply matches nothing and is
        // ignored. Code "511" shows a fixed text instead of the server's message.
        if (result != null && result.code.equals("DS00000")) {
            activity.pendingFlag = result.AvailableBalance;
        } else if (result != null && result.code.equals("511")) {
            activity.baseHandler.obtainMessage(100014, "服务不可用").sendToTarget();
        } else if (result != null && !StringUtil.isEmpty(result.message)) {
            activity.baseHandler.obtainMessage(100014, result.message).sendToTarget();
        }
    }

    @Override
    public void onFailed(String result) {
        // Only failure text containing the server-error phrase produces a message, replaced by a
        // bank-service-unavailable text. Any other or empty failure text shows nothing.
        if (!StringUtil.isEmpty(result)) {
            if (result.contains("服务器遇到了一个错误")) {
                activity.baseHandler.obtainMessage(100014, "银行服务暂时不可用").sendToTarget();
            }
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

    @Override
    public void onGetDataSuccess(String data) {
        super.onGetDataSuccess(data);
    }

}

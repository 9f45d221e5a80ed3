/*
 * Handles the bank-route lookup that comes before a withdrawal in MsWithdrawalsActivity and
 * decides whether the flow goes on to requestToken. A successful reply is stored on the activity
 * as routerResult. PayPath values 1 and 2 stop the flow with a not-supported message, while an
 * empty PayPath or any other value continues to requestToken. The 511, message and network paths
 * all dismiss the activity's progress dialog.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MELEBankRouterQueryResult;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * 银行路由查询
 */
class BankRouterQueryHandler extends QGHttpHandler<MELEBankRouterQueryResult> {

    final MsWithdrawalsActivity activity;

    BankRouterQueryHandler(MsWithdrawalsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(MELEBankRouterQueryResult arg0) {
        if (arg0 != null && arg0.code.equals("DS00000")) {
            activity.routerResult = arg0;
            if (!StringUtil.isEmpty(arg0.PayPath)) {
                // The dialog is dismissed only when PayPath is non-empty; for example, PayPath "3"
                // dismisses it and still calls requestToken, while an empty PayPath calls
                // requestToken with the dialog showing.
                activity.dialog.dismiss();

                if(arg0.PayPath.equals("2") || arg0.PayPath.equals("1")){
                    activity.baseHandler.obtainMessage(100014,
                            "暂不支持该绑定卡提现").sendToTarget();
                    // Returning here skips requestToken, so no token is requested for an
                    // unsupported card.
                    return;
                }
            }

            //获取短信验证码
            activity.requestToken();
        }
        else if (arg0 != null && arg0.code.equals("511")) {
            activity.baseHandler.obtainMessage(100014,
                    "服务不可用").sendToTarget();
            activity.dialog.dismiss();
        } else if (arg0 != null && !StringUtil.isEmpty(arg0.message)) {
            activity.baseHandler.obtainMessage(100014,
                    arg0.message).sendToTarget();
            activity.dialog.dismiss();
        }
    }

    @Override
    public void onNetWorkFailure() {

        ToastUtil.show(activity.getApplicationContext(),
                activity.getResources().getString(R.string.str_network_failed));

        activity.dialog.dismiss();
    }

    @Override
    public void onNetWorkTimeOut() {

        ToastUtil.show(activity.getApplicationContext(),
                "网络连接超时，请重试");

        activity.dialog.dismiss();
    }
}

/*
 * Handles the reply to an account-balance request made from MsBillListActivity and writes the
 * outcome straight into that activity's views and handler. On code DS00000 it shows the recharge
 * area, renders the available balance, caches it in shared preferences under total_balance and
 * then shows the recharge link. Other codes post a text as message 100014 to the activity's
 * baseHandler. Network failure and timeout only show a toast.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Context;
import android.view.View;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MEAccountAssetsQueryResult;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * 账户余额查询
 *
 */
class AccountBalanceHandler extends QGHttpHandler<MEAccountAssetsQueryResult> {

    final MsBillListActivity activity;

    AccountBalanceHandler(MsBillListActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(MEAccountAssetsQueryResult arg0) {
        // Every branch repeats the null check, so a null reply falls through all three and nothing
        // is shown.
        if (arg0 != null && arg0.code.equals("DS00000")) {
            activity.rechargeLayout.setVisibility(View.VISIBLE);
            activity.balanceText.setText("账户余额："+arg0.AvailableBalance+"元");
            // The raw AvailableBalance string is stored, without the currency suffix added for
            // display.
            SharePrefrenceUtil.getInstance(activity).putString("total_balance", arg0.AvailableBalance);

            activity.showRechargeLink();
        }
        else if (arg0 != null && arg0.code.equals("511")) {
            activity.baseHandler.obtainMessage(100014,
                    "服务不可用").sendToTarget();
        } else if (arg0 != null && !StringUtil.isEmpty(arg0.message)) {
            activity.baseHandler.obtainMessage(100014,
                    arg0.message).sendToTarget();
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

    @Override
    public void onFailed(String arg0) {
        // Only failure texts containing the server-error phrase are reported; any other text,
        // including an empty one, is ignored.
        if (!StringUtil.isEmpty(arg0) && arg0.contains("服务器遇到了一个错误")) {
            activity.baseHandler.obtainMessage(100014,
                    "银行服务暂时不可用").sendToTarget();
        }
    }

    @Override
    public void onGetDataSuccess(String arg0) {
        super.onGetDataSuccess(arg0);

    }
}

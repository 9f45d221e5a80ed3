/*
 * Handles the reply to a balance request for MyBillActivity. On success it writes the balance into
 * the activity's balanceText and shows the recharge button. Otherwise it posts error text through
 * the activity's baseHandler, or shows a toast when the network fails or times out.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class BalanceQueryHandler extends QGHttpHandler<PlainResultBean> {
    final MyBillActivity billActivity;

    BalanceQueryHandler(MyBillActivity billActivity, Context context, boolean isdialog)  {
        super(context,isdialog);
        this.billActivity = billActivity;
    }

    @Override
    public void onGetDataSuccess(PlainResultBean data) {
        // The checks run in order. A non-zero code with a message wins. A non-zero code with an
        // empty message falls through to the RespCode test. That test uses matches, so the whole
        // code must be two or more zeros: 00 and 000 pass, while 0 and 001 do not.
        if (data.code != 0 && !StringUtil.isEmpty(data.msg)) {
            billActivity.baseHandler.obtainMessage(100014, data.msg)
                    .sendToTarget();
        } else if (data.Plain.RespCode.matches("00+")) {
            billActivity.balanceText.setText("账户余额：" + data.Plain.getAcFreeBal()+ "元");
            billActivity.showRechargeButton();
        } else if (!StringUtil.isEmpty(data.Plain.Message)){
            billActivity.baseHandler.obtainMessage(100014, data.Plain.Message)
            .sendToTarget();
        }

    }

    @Override
    public void onFailed(String result) {
        // A failure is reported only when its text contains this server-error phrase. Any other
        // failure result is dropped without a message.
        if (!StringUtil.isEmpty(result)
                && result.contains("服务器遇到了一个错误")) {
            billActivity.baseHandler.obtainMessage(100014, "银行服务暂时不可用").sendToTarget();
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.showToast(billActivity.getApplicationContext(),
                billActivity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.showToast(billActivity.getApplicationContext(),
                "网络连接超时，请重试");
    }

    @Override
    public void onGetDataSuccess(String data) {
        super.onGetDataSuccess(data);
    }


}

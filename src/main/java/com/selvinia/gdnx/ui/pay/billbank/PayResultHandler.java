/*
 * Handles the response to a payment request for one order. A result carrying tjns is handed whole
 * to sendPayRequest(). Any other result posts message 100014 and reports status 2 for the order
 * through BankSubject.
 */
package com.selvinia.gdnx.ui.pay.billbank;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.TJPayResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class PayResultHandler extends QGHttpHandler<TJPayResultBean> {
	final HbBillDetailActivity owner;
	/**
	 * The order id is kept so a failure is reported for the right order, since the failure
	 * branches have no bill to read it from.
	 */
	final String orderId;

	PayResultHandler(HbBillDetailActivity paramHbBillDetailActivity, Context paramContext,
			boolean paramBoolean, String orderId) {
		super(paramContext, paramBoolean);
		owner = paramHbBillDetailActivity;
		this.orderId = orderId;
	}

	@Override
	public void onGetDataSuccess(TJPayResultBean result) {

		if (result !=null ){
			// The pay button is enabled again for any non-null result, whether or not payment can
			// go on.
			owner.btnPay.setEnabled(true);

			if (result.tjns != null){
				owner.sendPayRequest(result);
			}else{
				if(!StringUtil.isEmpty(result.msg)){
					owner.baseHandler.obtainMessage(100014, result.msg).sendToTarget();
				}else{
				owner.baseHandler.obtainMessage(100014, "支付失败").sendToTarget();
			}
				// 发送支付失败
				BankSubject.getInstance().notifyBankStatusChanged(orderId, 2);
		}																																																				}else {
			// A null result gets the fixed failure text and the same status-2 notification as a
			// result without tjns.
			owner.baseHandler.obtainMessage(100014, "支付失败").sendToTarget();
			// 发送支付失败
			BankSubject.getInstance().notifyBankStatusChanged(orderId, 2);
		}
	}

	@Override
	public void onNetWorkFailure() {
		ToastUtil.show(owner.getApplicationContext(), owner.getResources()
				.getString(R.string.str_network_failed));
		owner.btnPay.setEnabled(true);
	}

	@Override
	public void onNetWorkTimeOut() {
		ToastUtil.show(owner.getApplicationContext(), "网络连接超时，请重试");
		owner.btnPay.setEnabled(true);
	}
}

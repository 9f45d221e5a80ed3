/*
 * Handles the bill-detail response for the detail screen. A valid bill replaces owner.bill, gets
 * its order and item lists copied into JSON string fields, and is saved locally. A paid bill is
 * shown and broadcast, while any other status goes on to checkIsPaySuccess(). An error result
 * dismisses the dialog and posts message 100014 with the server text or a fallback; network errors
 * redraw the existing bill.
 */
package com.selvinia.gdnx.ui.pay.billbank;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BillListDetailBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.LocalDataStore;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import com.google.gson.Gson;

class BillDetailHandler extends QGHttpHandler<BillListDetailBean> {

	final HbBillDetailActivity owner;

		BillDetailHandler(HbBillDetailActivity paramHbBillDetailActivity,
				Context paramContext) {
			super(paramContext);
			owner = paramHbBillDetailActivity;
		}

		@Override
		public void onGetDataSuccess(BillListDetailBean result) {
			// The pay state is reset before the result is checked, so it changes even when the
			// response turns out to be an error.
			owner.payFlag = 1;
			owner.payRequestState = 0;
			if (result != null && result.code == 0 && result.item != null) {
				owner.bill = result.item;
				if (owner.bill.order_list != null &&  owner.bill.order_list.size() > 0) {
					// order_list is copied into its string field only when it is non-empty;
					// bill_item is copied whenever it is non-null.
					owner.bill.setOrder_lists(new Gson().toJson(owner.bill.order_list));
				}
				if (owner.bill.getBill_item() != null){
					owner.bill.setBill_items(new Gson().toJson(owner.bill.getBill_item()));
				}
				// Status 1 or 99 counts as paid, which matches how BillListProcessor sorts bills
				// into paidBills.
				if (owner.bill.getStatus() == 1 || owner.bill.getStatus() == 99) {
					owner.dialog.dismiss();
					owner.showBillInfo();
					// 发了支付完成
					BankSubject.getInstance().notifyBankStatusChanged(owner.bill.getOrder_id(), 1);
				} else {
					owner.checkIsPaySuccess();
				}
				// The bill is saved on both branches, after its JSON fields have been filled in.
				LocalDataStore.saveOrUpdateBillByOrder(owner.bill);
			} else {
				// An error result and a null result take the same path. Only the message text
				// differs: a null result or an empty msg falls back to the fixed text.
				if(result != null && !StringUtil.isEmpty(result.msg)){
					owner.dialog.dismiss();
					owner.baseHandler.obtainMessage(100014, result.msg).sendToTarget();
				}else{
					owner.dialog.dismiss();
					owner.baseHandler.obtainMessage(100014, "获取账单详情失败").sendToTarget();
				}
				return;
			}
		}



		@Override
		public void onNetWorkFailure() {
			// The bill already held by the activity is redrawn, so the screen still shows data
			// when the request fails.
			owner.showBillInfo();
			ToastUtil.show(owner.getApplicationContext(), owner.getResources()
					.getString(R.string.str_network_failed));
		}

		@Override
		public void onNetWorkTimeOut() {
			owner.showBillInfo();
			ToastUtil.show(owner.getApplicationContext(), "网络连接超时，请重试");
		}
	}

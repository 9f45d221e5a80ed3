/*
 * Handles the reply to a bill-detail request for BillDetailActivity. A code of 0 with a non-null
 * item makes that item the activity's bill. Its lists are serialised to JSON strings, and the bill
 * is saved locally and shown. Any other reply posts message 100014 to the activity's baseHandler.
 * Network failure and timeout only show toasts.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BillListDetailBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.LocalDataStore;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import com.google.gson.Gson;

class BillDetailHandler extends QGHttpHandler<BillListDetailBean> {

	final BillDetailActivity activity;

	BillDetailHandler(BillDetailActivity activity, Context context, boolean showDialog) {
		super(context, showDialog);
		this.activity = activity;
	}

	@Override
	public void onGetDataSuccess(BillListDetailBean data) {

		if (data != null && data.code == 0 && data.item != null) {
			activity.bill = data.item;
            
			// The order list is copied into its JSON string field only when it is non-empty, and
			// the bill items only when non-null. In every other case those string fields keep
			// whatever the item already held.
			if (activity. bill.order_list != null && activity. bill.order_list.size() > 0) {
				activity.bill.setOrder_lists(new Gson().toJson(activity. bill.order_list));
			}
			if (activity.bill.getBill_item() != null) {
				activity.bill. setBill_items(new Gson().toJson( activity.bill.getBill_item()));
			}

			LocalDataStore.saveOrUpdateBillByOrder(activity.bill);
			activity.showBillDetail(activity.bill);
		} else {
			// A null reply or an empty msg falls back to the fixed text, so message 100014 always
			// carries some text.
			if (data != null && !StringUtil.isEmpty(data.msg)) {
			    activity.baseHandler.obtainMessage(100014, data.msg).sendToTarget();
			} else {
				activity.baseHandler.obtainMessage(100014, "获取账单详情失败").sendToTarget();
			}
		}
	}

	@Override
	public void onNetWorkFailure() {
		ToastUtil.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
	}

	@Override
	public void onNetWorkTimeOut() {
		ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
	}
}

/*
 * Handles the create-card response on the detail screen. A returned customer id is stored app-wide
 * and in the "cus_id" preference, then used to request the pay order. A missing id posts message
 * 100014 with an error string, and a network error only shows a toast without retrying.
 */
package com.selvinia.gdnx.ui.pay.billbank;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.TjBankCardBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.string.StringUtil;

class CreateCardHandler extends QGHttpHandler<TjBankCardBean> {
	final HbBillDetailActivity owner;
		CreateCardHandler(HbBillDetailActivity paramHbBillDetailActivity,
				Context paramContext) {
			super(paramContext);
			owner = paramHbBillDetailActivity;
		}

		@Override
		public void onGetDataSuccess(TjBankCardBean result) {
			if(result !=null && !StringUtil.isEmpty(result.cus_id)){
				String cusId = result.cus_id;
				XwgcApplication.getInstance().bankCustomerId = cusId;
				// The id is stored before requestPayOrder runs, so the stored value already
				// matches the id passed to it.
				SharePrefrenceUtil.getInstance(owner.getApplicationContext()).putString("cus_id", cusId);
				// bind card , now  create bill
				 owner.requestPayOrder(cusId);

			}else{
				owner.baseHandler.obtainMessage(100014, owner.getResources().getString(R.string.str_tj_create_card_error))
				.sendToTarget();
			}
		}

		@Override
		public void onNetWorkFailure() {
			ToastUtil.show(owner.getApplicationContext(), owner.getResources()
					.getString(R.string.str_network_failed));
		}

		@Override
		public void onNetWorkTimeOut() {
			ToastUtil.show(owner.getApplicationContext(), "网络连接超时，请重试");
		}
	}

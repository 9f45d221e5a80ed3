/*
 * Handles the bind-card response on the list screen. A returned customer id is stored app-wide and
 * in the "cus_id" preference. A missing id, a network failure or a timeout all lead to
 * requestMoreBills(), so loading continues either way.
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

class BindCardHandler extends QGHttpHandler<TjBankCardBean> {
	final HbBillListActivity owner;

		BindCardHandler(HbBillListActivity paramHbBillListActivity,
				Context paramContext) {
			super(paramContext);
			owner = paramHbBillListActivity;
		}

		@Override
		public void onGetDataSuccess(TjBankCardBean result) {

			// A null result and an empty cus_id are treated alike as a failed bind.
			if (result != null && !StringUtil.isEmpty(result.cus_id)) {
				String cusId = result.cus_id;
				XwgcApplication.getInstance().bankCustomerId = cusId;
				SharePrefrenceUtil.getInstance(owner.getApplicationContext())
						.putString("cus_id", cusId);
				// bind card success
			} else {
				// 绑卡未成功
				owner.requestMoreBills();
			}


		}

		@Override
		public void onNetWorkFailure() {
			// The toast appears only when pageNo equals 3. requestMoreBills() runs whatever pageNo
			// is.
			if (owner.pageNo == 3) {
				ToastUtil.show(owner.getApplicationContext(), owner
						.getResources().getString(R.string.str_network_failed));
			}
			owner.requestMoreBills();
		}

		@Override
		public void onNetWorkTimeOut() {

			if (owner.pageNo == 3) {
				ToastUtil.show(owner.getApplicationContext(), "网络连接超时，请重试");
			}
			owner.requestMoreBills();
		}
	}

/*
 * Looks up the user's bank cards when a bill list loads, and remembers the first usable card's id
 * as the bank customer id. When the response has no card with a non-empty id, including a nonzero
 * code or an empty list, it calls requestMoreBills() on the list screen instead. A network failure
 * or timeout only shows a toast.
 */
package com.selvinia.gdnx.ui.pay.billbank;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BankCardListResultBean;
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.string.StringUtil;

class BankCardListHandler extends QGHttpHandler<BankCardListResultBean> {
	final HbBillListActivity owner;

		BankCardListHandler(HbBillListActivity paramHbBillListActivity,
				Context paramContext) {
			super(paramContext);
			owner = paramHbBillListActivity;
		}

		@Override
		public void onGetDataSuccess(BankCardListResultBean result) {
			boolean shouldBindCard = true;
			if (result.code ==0 && result.data != null && result.data.list != null && result.data.list.size() > 0){
				// has card
				for (BankCardResultBean brb : result.data.list){
					if (brb != null && !StringUtil.isEmpty(brb._id)){
						shouldBindCard = false;
						brb.setBc_id(brb._id);
						XwgcApplication.getInstance().bankCustomerId = brb._id;			
						// The id goes to both the in-memory application field and the "cus_id"
						// preference. BindCardHandler and CreateCardHandler write the same two
						// places.
						SharePrefrenceUtil.getInstance(owner.getApplicationContext()).putString("cus_id", brb.get_id());
						break;
					}
				}
			}
			// This stays true unless a usable card was found. A result with cards all null or with
			// empty ids also leads to requestMoreBills().
			if (shouldBindCard){
				owner.requestMoreBills();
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

/*
 * Receives one page of the bill list for the list screen. A valid first page wipes the local bill
 * cache and every in-memory list. The page is then posted to layout_center's view queue as a
 * BillListProcessor.
 */
package com.selvinia.gdnx.ui.pay.billbank;

import android.content.Context;

import com.selvinia.gdnx.bean.BillListBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.LocalDataStore;

class BillListHandler extends QGHttpHandler<BillListBean> {
	final HbBillListActivity owner;

		BillListHandler(HbBillListActivity paramBillListActivity,
				Context paramContext, boolean paramBoolean) {
			super(paramContext, paramBoolean);
			owner = paramBillListActivity;
		}

		@Override
		public void onNetWorkTimeOut() {
			owner.onTimeout();
			// The page counter is stepped back by one after the error is reported, so a failure
			// while on page 2 leaves it at 1.
			owner.page--;
		}

		@Override
		public void onNetWorkFailure() {
			owner.onNetworkError();
			owner.page--;
		}

		@Override
		public void onGetDataSuccess(BillListBean billList) {
			// need to clear all bills when page 1 comes back valid
			if (owner.page == 1 && billList != null && billList.code == 0) {
				// Clearing happens here, before the processor is posted, so the processor appends
				// page 1 to empty lists rather than to stale bills.
				LocalDataStore.deleteAllBills();
				owner.bePaidBills.clear();
				owner.paidBills.clear();
				owner.allBills.clear();
				owner.refreshOrders.clear();
				owner.refundedBills.clear();
			}
			// View.post runs the processor later on the UI thread, which owns the lists and
			// fragments it touches.
			owner.layout_center.post(new BillListProcessor(this, billList));
		}

	}

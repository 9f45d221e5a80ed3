/*
 * Sorts one page of bills into the list screen's collections, updates the visible tab, caches the
 * page and asks for the next page until every bill is loaded. Each bill goes into allBills. Status
 * 0, -1 or -2 also puts it in bePaidBills, and status 1 or 99 puts it in paidBills. A paid bill
 * with a refund amount and a non-empty refunds list also goes into refundedBills, so it sits in
 * two lists. A null, failed or empty page dismisses the dialog.
 */
package com.selvinia.gdnx.ui.pay.billbank;

import com.selvinia.gdnx.bean.BillListBean;
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.util.LocalDataStore;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

class BillListProcessor implements Runnable {

	final BillListBean data;
	final BillListHandler owner;

		BillListProcessor(BillListHandler billListHandler, BillListBean data) {
			owner = billListHandler;
			this.data = data;
		}

		@Override
		public void run() {

			if (data != null && data.code == 0) {
					// total is the server's full bill count. It is the target that allBills has to
					// reach before paging stops.
					owner.owner.pendingCount = data.total;
					List<BillBankBean> billList = data.list;
					List<BillBankBean> billListToShow = new ArrayList<BillBankBean>();
					if (billList != null && billList.size() > 0) {
					for (BillBankBean b : billList) {
						owner.owner.allBills.add(b);
						if (b.getStatus() == 0 || b.getStatus() == -1 || b.getStatus() == -2) {
							// be paid
							owner.owner.bePaidBills.add(b);
							if (b.getStatus() == -1) {
								// A bill with status -1 is kept in refreshOrders, keyed by order
								// id, for refreshUpdatedOrders() to use on tab 0.
								owner.owner.refreshOrders.put(b.getOrder_id(), b);
							}
							if (owner.owner.currentTab == 0) {
								billListToShow.add(b);
							}
						}
						if (b.getStatus() == 1 || b.getStatus() == 99) {
							if (b.getRefunds_amount() > 0) {
								// refunded
								if (b.refunds != null && b.refunds.size() > 0) {
									// The refunds list is stored as a JSON string on the bean
									// before the bill is shown or cached.
									b.setRefundss(new Gson().toJson(b.refunds));
									owner.owner.refundedBills.add(b);
									if (owner.owner.currentTab == 2) {
										billListToShow.add(b);
									}
								}
							}
							owner.owner.paidBills.add(b);
							if (owner.owner.currentTab == 1) {
								billListToShow.add(b);
							}
						}
					}

					// Tab 0 refreshes updated orders. Tabs 1 and 2 pass true to the fragment only
					// on page 1.
					switch (owner.owner.currentTab) {
					case 0:
						owner.owner.refreshUpdatedOrders();
						break;
					case 1:
					case 2:
						if (owner.owner.page == 1) {
							owner.owner.updateCurrentFragment(billListToShow, true);
						} else {
							owner.owner.updateCurrentFragment(billListToShow, false);
						}
						break;
					}
					
					// The whole page is cached, not only the bills shown for the current tab.
					LocalDataStore.saveBillList(billList);	

					// Example: with total 25 and 10 bills per page, allBills is 10 after page 1,
					// so page 2 is requested. After page 3 it reaches 25 and paging stops.
					if (owner.owner.allBills.size() < owner.owner.pendingCount) {
						// need request remaining data from server
						owner.owner.requestBillPage();
					} 
				}else{
				    owner.owner.dialog.dismiss();
				}
				} else {
				    owner.owner.dialog.dismiss();
				}
		}

	}

/*
 * Sorts one page of bills into the activity's shared lists, redraws the current tab and requests
 * more pages while fewer bills are held than the server total. Every bill is appended to allBills.
 * Statuses 0, -1 and -2 go to pendingBills, and status -1 bills are also keyed by order id in
 * refreshOrders. Statuses 1 and 99 go to paidBills. Those with a positive refund amount and a
 * non-empty refunds list also go to refundedBills. The local list collects only bills for the
 * current tab.
 */
package com.selvinia.gdnx.ui.pay.tjns;

import com.selvinia.gdnx.bean.BillListBean;
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.util.LocalDataStore;

import java.util.ArrayList;
import java.util.List;

class BillListRunnable implements Runnable {

    final BillListHttpHandler parent;
    final BillListBean bean;

    BillListRunnable(BillListHttpHandler parent, BillListBean bean) {
        this.parent = parent;
        this.bean = bean;
    }

    @Override
    public void run() {

        if (bean != null && bean.code == 0) {

            // The server total, compared with allBills.size() below to decide whether
            // loadPagedBills runs again.
            parent.activity.unusedCounter = bean.total;

            if (bean.list != null && bean.list.size() > 0) {

                List<BillBankBean> bills = new ArrayList<>();

                for (BillBankBean bill : bean.list) {

                    parent.activity.allBills.add(bill);

                    if (bill.getStatus() == 0 || bill.getStatus() == -1 || bill.getStatus() == -2) {

                        parent.activity.pendingBills.add(bill);

                        if (bill.getStatus() == -1) {
                            parent.activity.refreshOrders.put(bill.getOrder_id(), bill);
                        }

                        if (parent.activity.currentTab == 0) {
                            bills.add(bill);
                        }
                    }

                    if (bill.getStatus() == 1 || bill.getStatus() == 99) {

                        // A refunded bill is added to both refundedBills and paidBills, so it
                        // appears on tab 2 and on tab 1.
                        if (bill.getRefunds_amount() > 0 && bill.refunds != null && bill.refunds.size() > 0) {

                            // refunds is serialized into its string field here, before
                            // saveBillList stores the page below.
                            bill.setRefundss(new com.google.gson.Gson().toJson(bill.refunds));

                            parent.activity.refundedBills.add(bill);

                            if (parent.activity.currentTab == 2) {
                                bills.add(bill);
                            }
                        }

                        parent.activity.paidBills.add(bill);

                        if (parent.activity.currentTab == 1) {
                            bills.add(bill);
                        }
                    }
                }

                // Tab 0 is redrawn by refreshPendingOrders from the shared lists, so the local
                // list goes unused there; tabs 1 and 2 pass true to showBills only on page 1.
                switch (parent.activity.currentTab) {

                    case 0:
                        parent.activity.refreshPendingOrders();
                        break;
                    case 1:
                    case 2:
                        if (parent.activity.page == 1) {
                            parent.activity.showBills(bills, true);
                        } else {
                            parent.activity.showBills(bills, false);
                        }
                        break;
                }

                // All of this page's bills are saved locally, whatever the current tab.
                LocalDataStore.saveBillList(bean.list);

                // Example: with a total of 45 and 20 bills held after page 1, loadPagedBills is
                // called; once 45 are held it is not.
                if (parent.activity.allBills.size() < parent.activity.unusedCounter) {
                    parent.activity.loadPagedBills();
                }

            } else {
                // A null or empty list ends the chain of page loads here and only dismisses the
                // dialog.
                parent.activity.dialog.dismiss();
            }

        } else {
            parent.activity.dialog.dismiss();
        }


    }
}

/*
 * Sorts one page of bills into the list activity's collections and shows the ones that belong to
 * the current tab. Each bill joins allBills. Statuses 0, -1 and -2 also join pendingBills, and
 * statuses 1 and 99 join paidBills; paid bills that carry refunds also join refundedBills. The
 * page is saved locally, and another page is fetched while fewer bills are held than the server's
 * total.
 */
package com.selvinia.gdnx.ui.pay.gdnx;

import com.google.gson.Gson;
import com.selvinia.gdnx.bean.BillListBean;
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.util.LocalDataStore;

import java.util.ArrayList;
import java.util.List;

class BillListPageTask implements Runnable {
    final BillListBean bill;
    final BillListHandler outerTask;

    BillListPageTask(BillListHandler outerTask, BillListBean bill) {
        this.outerTask = outerTask;
        this.bill = bill;
    }

    @Override
    public void run() {
        List<BillBankBean> toAppend;
        if (this.bill == null || this.bill.code != 0) {
            this.outerTask.activity.dialog.dismiss();
            return;
        }
        // The server's total is stored even when the page itself turns out to be empty.
        this.outerTask.activity.unusedCount = this.bill.total;
        if (this.bill.list == null || this.bill.list.size() <= 0) {
            this.outerTask.activity.dialog.dismiss();
            return;
        }
        toAppend = new ArrayList<>();
        for (BillBankBean billBankBean : this.bill.list) {
            this.outerTask.activity.allBills.add(billBankBean);
            if (billBankBean.getStatus() == 0 || billBankBean.getStatus() == -1 || billBankBean.getStatus() == -2) {
                this.outerTask.activity.pendingBills.add(billBankBean);
                if (billBankBean.getStatus() == -1) {
                    // Only status -1 bills are queued for refresh, keyed by order id, so a
                    // repeated order id keeps the later bill.
                    this.outerTask.activity.ordersToRefresh.put(billBankBean.getOrder_id(), billBankBean);
                }
                if (this.outerTask.activity.currentTab == 0) {
                    toAppend.add(billBankBean);
                }
            }
            if (billBankBean.getStatus() == 1 || billBankBean.getStatus() == 99) {
                if (billBankBean.getRefunds_amount() > 0 && billBankBean.refunds != null && billBankBean.refunds.size() > 0) {
                    billBankBean.setRefundss(new Gson().toJson(billBankBean.refunds));
                    this.outerTask.activity.refundedBills.add(billBankBean);
                    if (this.outerTask.activity.currentTab == 2) {
                        toAppend.add(billBankBean);
                    }
                }
                // A refunded bill is counted in both lists. With tab 2 open it is appended once
                // through the refund branch, and with tab 1 once through this branch.
                this.outerTask.activity.paidBills.add(billBankBean);
                if (this.outerTask.activity.currentTab == 1) {
                    toAppend.add(billBankBean);
                }
            }
        }
        // tab 0 shows pending bills, tab 1 paid bills, tab 2 refunded bills
        int currentTab = this.outerTask.activity.currentTab;
        if (currentTab == 0) {
            this.outerTask.activity.refreshOrders();
        } else if (currentTab == 1 || currentTab == 2) {
            if (this.outerTask.activity.pageNo == 1) {
                this.outerTask.activity.setBills(toAppend, true);
            } else {
                this.outerTask.activity.setBills(toAppend, false);
            }
        }
        // All of this page's bills are saved, whatever the current tab.
        LocalDataStore.saveBillList(this.bill.list);
        // For a total of 25 and pages of 10, this asks again after 10 and 20 held bills and stops
        // at 25.
        if (this.outerTask.activity.allBills.size() < this.outerTask.activity.unusedCount) {
            this.outerTask.activity.fetchBillPage();
        }
    }
}

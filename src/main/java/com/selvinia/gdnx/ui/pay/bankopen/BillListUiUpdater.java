/*
 * Files one page of bills into MyBillActivity's lists on the UI thread and starts the next page.
 * Each bill goes to allBills and, by status and refunds, to the to-be-paid, paid or refunded
 * lists; only bills for the current tab go to displayBills. The page is saved locally, and another
 * load starts while fewer bills are held than the server's total.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import com.selvinia.gdnx.bean.BillListBean;
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.util.LocalDataStore;

import java.util.ArrayList;
import java.util.List;

class BillListUiUpdater implements Runnable {

    final BillListHandler handler;

    final BillListBean result;

    BillListUiUpdater(BillListHandler handler, BillListBean result) {
        this.handler = handler;
        this.result = result;
    }

    @Override
    public void run() {
        if (result != null && result.code == 0) {
            // pageFlag holds the server's total count, compared below to decide whether to load
            // another page.
            handler.activity.pageFlag = result.total;

            List<BillBankBean> billBankBeans = result.list;
            if (billBankBeans != null && billBankBeans.size() > 0) {
                List<BillBankBean> billBankBeansNew = new ArrayList<>();

                for (BillBankBean billBankBean : result.list) {
                    handler.activity.allBills.add(billBankBean);

                    // Status 0, -1 or -2 counts as to be paid, 1 or 99 as paid; a bill can also
                    // enter the refunded list, so it may sit in two lists.
                    if (billBankBean.getStatus() == 0 || billBankBean.getStatus() == -1 || billBankBean.getStatus() == -2) {
                        handler.activity.bePaidBills.add(billBankBean);
                        if (handler.activity.currentTab == 0)
                            billBankBeansNew.add(billBankBean);
                    }
                    if (billBankBean.getStatus() == 1 || billBankBean.getStatus() == 99) {
                        handler.activity.paidBills.add(billBankBean);
                        if (handler.activity.currentTab == 1)
                            billBankBeansNew.add(billBankBean);
                    }
                    // Refunded needs a positive refund amount and a non-empty refunds list; the
                    // refunds are stored on the bill as a Gson JSON string.
                    if (billBankBean.getRefunds_amount() > 0) {
                        if (billBankBean.refunds != null && billBankBean.refunds.size() > 0) {
                            billBankBean.setRefundss(new com.google.gson.Gson().toJson(billBankBean.refunds));
                            handler.activity.refundedBills.add(billBankBean);
                            if (handler.activity.currentTab == 2)
                                billBankBeansNew.add(billBankBean);
                        }
                    }
                }

                // With loadCount at 1 the shown list is replaced; later pages are passed with
                // false.
                if (handler.activity.loadCount == 1) {
                    handler.activity.displayBills(billBankBeansNew, true);
                } else {
                    handler.activity.displayBills(billBankBeansNew, false);
                }

                LocalDataStore.saveBillList(billBankBeans);

                // Example: a total of 45 with 20 bills per page leaves 20, then 40 held, each
                // below 45, so two more loads run; at 45 loading stops.
                if (handler.activity.allBills.size() < handler.activity.pageFlag) {
                    handler.activity.loadBills();
                }
            } else {
                // An empty page or an error code only closes the dialog.
                handler.activity.dialog.dismiss();
            }
        } else {
            handler.activity.dialog.dismiss();
        }
    }
}

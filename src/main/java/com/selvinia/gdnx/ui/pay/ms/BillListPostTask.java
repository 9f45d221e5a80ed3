/*
 * Applies one fetched page of bills to MsBillListActivity. Each bill is sorted into the all,
 * to-be-paid, paid and refunded lists, and the bills for the current tab are collected for
 * display. The page is then saved locally, and another page is requested while fewer bills are
 * held than the total the server reported. It reads requestCount and currentTab from the activity
 * when it runs.
 */
package com.selvinia.gdnx.ui.pay.ms;

import com.selvinia.gdnx.bean.BillListBean;
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.util.LocalDataStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 拉取账单之后的处理
 */
class BillListPostTask implements Runnable {

    final BillListHandler handler;
    final BillListBean bill;

    BillListPostTask(BillListHandler handler, BillListBean bill) {
        this.handler = handler;
        this.bill = bill;
    }

    @Override
    public void run() {
        if(bill != null && bill.code == 0){
            // pageIndex is set to the server's total count, which is the bound checked at the end.
            handler.activity.pageIndex = bill.total;
            List<BillBankBean> list = bill.list;
            if(list != null && list.size() > 0){
                List<BillBankBean> bills = new ArrayList<BillBankBean>();
                for(BillBankBean item : bill.list){
                    handler.activity.allBills.add(item);
                    // Statuses 0, -1 and -2 count as to be paid; a bill whose status is none of
                    // these and neither 1 nor 99 ends up only in allBills.
                    if(item.getStatus() == 0 || item.getStatus() == -1 || item.getStatus() == -2){
                        handler.activity.bePaidBills.add(item);
                        if(handler.activity.currentTab == 0){
                            bills.add(item);
                        }
                    }
                    if(item.getStatus() == 1 || item.getStatus() == 99){
                        // A paid bill with a positive refund amount and a non-empty refunds list
                        // goes into refundedBills as well as paidBills. Its refunds are first
                        // stored on the bean as Gson JSON.
                        if(item.getRefunds_amount() > 0 && item.refunds != null && item.refunds.size() > 0){
                            item.setRefundss(new com.google.gson.Gson().toJson(item.refunds));
                            handler.activity.refundedBills.add(item);
                            if(handler.activity.currentTab == 2){
                                bills.add(item);
                            }
                        }
                        handler.activity.paidBills.add(item);
                        if(handler.activity.currentTab == 1){
                            bills.add(item);
                        }
                    }
                }
                // Only the first request passes true to showBills; later pages pass false.
                if(handler.activity.requestCount == 1){
                    handler.activity.showBills(bills, true);
                }
                else{
                    handler.activity.showBills(bills, false);
                }
                // All of this page's bills are saved, whatever the current tab.
                LocalDataStore.saveBillList(list);

                // For example, with a total of 45 and 20 bills held after this page, 20 < 45 calls
                // loadBills again; the chain stops once 45 are held.
                if(handler.activity.allBills.size() < handler.activity.pageIndex){
                    handler.activity.loadBills();
                }
            }
            else {
                // An empty page or an error reply ends the chain by dismissing the dialog, without
                // calling showBills.
                handler.activity.dialog.dismiss();
            }
        }
        else {
            handler.activity.dialog.dismiss();
        }
    }
}

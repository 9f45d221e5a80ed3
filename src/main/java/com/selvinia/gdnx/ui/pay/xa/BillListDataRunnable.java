/*
 * Runs after BillListHandler posts a received bill page, and merges that page into the activity's
 * collections. Every bill goes to allBills, and bills with status 0, -1 or -2 go to pendingBills.
 * Bills with status 1 or 99 go to paidBills, and also to refundedBills when they carry refunds.
 * Only bills matching currentTab are gathered into showList, and further pages are requested until
 * allBills reaches the reported total.
 */
package com.selvinia.gdnx.ui.pay.xa;

import com.selvinia.gdnx.bean.BillListBean;
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.util.LocalDataStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 将一页账单按状态分到各列表中，并刷新当前页签
 */
class BillListDataRunnable implements Runnable {
    final BillListHandler handler;

    final BillListBean billList;

    BillListDataRunnable(BillListHandler handler, BillListBean billList) {
        this.handler = handler;
        this.billList = billList;
    }

    @Override
    public void run() {
        List<BillBankBean> showList;
        if(null != billList && billList.code==0) {
            // unusedCounter takes the server's total, and the paging check at the end compares
            // allBills against it.
            handler.activity.unusedCounter = billList.total;
            if(null != billList.list && billList.list.size() > 0) {
                showList = new ArrayList<>();
                for(BillBankBean billItem : billList.list) {
                    handler.activity.allBills.add(billItem);
                    if (billItem.getStatus()==0 || billItem.getStatus()==-1 || billItem.getStatus()==-2) {
                        handler.activity.pendingBills.add(billItem);
                        if (billItem.getStatus()== -1) {
                            handler.activity.refreshOrders.put(billItem.getOrder_id(),billItem);
                        }
                        if(handler.activity.currentTab == 0) {
                            showList.add(billItem);
                        }
                    }
                    if(billItem.getStatus()==1 || billItem.getStatus()==99){
                        // A status 1 or 99 bill with a positive refund amount and a non-empty
                        // refunds list has its refunds stored as JSON. It then lands in both
                        // refundedBills and paidBills.
                        if(billItem.getRefunds_amount()>0 && null!=billItem.refunds && billItem.refunds.size() > 0) {
                            billItem.setRefundss(new com.google.gson.Gson().toJson(billItem.refunds));
                            handler.activity.refundedBills.add(billItem);
                            if(handler.activity.currentTab == 2) {
                                showList.add(billItem);
                            }
                        }
                        handler.activity.paidBills.add(billItem);
                        if(handler.activity.currentTab == 1) {
                            showList.add(billItem);
                        }
                    }
                }
                // Tab 0 ignores showList and refreshes pending orders instead. Tabs 1 and 2 pass
                // showList with true on page 1 and false on later pages, and any other tab shows
                // nothing here.
                switch (handler.activity.currentTab){
                    case 0:
                        handler.activity.refreshPendingOrders();
                        break;
                    case 1:
                    case 2:
                        if(handler.activity.page == 1) {
                            handler.activity.showBills(showList,true);
                        } else{
                            handler.activity.showBills(showList,false);
                        }
                        break;
                }
                // Saves all of this page's bills, whatever the current tab.
                LocalDataStore.saveBillList(billList.list);
                // Example: with a total of 25 and pages of 10, allBills holds 10 and then 20, each
                // below 25, so two more loads follow. After the third page it holds 25, and paging
                // stops.
                if(handler.activity.allBills.size() < handler.activity.unusedCounter) {
                    handler.activity.loadPagedBills();
                }
            } else{
                handler.activity.dialog.dismiss();
            }

        } else{
            handler.activity.dialog.dismiss();
        }
    }
}

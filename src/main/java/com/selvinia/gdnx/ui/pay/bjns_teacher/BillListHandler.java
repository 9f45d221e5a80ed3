/*
 * Every bill goes into allBills, and its status and refunds sort it further. A bill can sit in
 * both the paid and the refunded lists. Only bills for currentTab reach dispatchBills, with "page
 * is 1" as its flag. More pages are requested while the count is short of total.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Context;

import com.selvinia.gdnx.bean.BillListBean;
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.LocalDataStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives bill pages for MyBillTeacherActivity: sorts them into the activity's lists, hands the
 * current tab's bills to its fragment and asks for the next page while bills are missing.
 */
class BillListHandler extends QGHttpHandler<BillListBean> {
    final MyBillTeacherActivity activity;

    BillListHandler(MyBillTeacherActivity activity, Context context, boolean showDialog) {
        super(context, showDialog);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(BillListBean result) {
        // A null or error reply only ends the refresh. The lists and the store keep their earlier
        // contents.
        if (result == null || result.code != 0) {
            activity.finishRefresh();
            return;
        }
        // The store and the lists are cleared only when the first page arrives.
        if (activity.page == 1) {
            LocalDataStore.deleteAllBills();
            activity.allBills.clear();
            activity.bePaidBills.clear();
            activity.paidBills.clear();
            activity.refundedBills.clear();
        }
        List<BillBankBean> tabBills = new ArrayList<BillBankBean>();
        if (result.list != null) {
            for (BillBankBean bill : result.list) {
                activity.allBills.add(bill);
                // Statuses 0, -1 and -2 are unpaid, and 1 and 99 are paid. Any other status lands
                // only in allBills, unless the bill has refunds.
                if (bill.getStatus() == 0 || bill.getStatus() == -1 || bill.getStatus() == -2) {
                    activity.bePaidBills.add(bill);
                    if (activity.currentTab == 0) {
                        tabBills.add(bill);
                    }
                }
                if (bill.getStatus() == 1 || bill.getStatus() == 99) {
                    activity.paidBills.add(bill);
                    if (activity.currentTab == 1) {
                        tabBills.add(bill);
                    }
                }
                // refundss is filled before saveBillList runs, so the stored rows carry the
                // refunds as JSON.
                if (bill.getRefunds_amount() > 0 && bill.refunds != null && bill.refunds.size() > 0) {
                    bill.setRefundss(new com.google.gson.Gson().toJson(bill.refunds));
                    activity.refundedBills.add(bill);
                    if (activity.currentTab == 2) {
                        tabBills.add(bill);
                    }
                }
            }
            LocalDataStore.saveBillList(result.list);
        }
        activity.dispatchBills(tabBills, activity.page == 1);
        // With a total of 25 and pages of 10, allBills grows to 10 and then 20, so two more
        // requests are made. At 25 the requests stop. An empty page also stops the requests, even
        // below total.
        if (result.list != null && result.list.size() > 0 && activity.allBills.size() < result.total) {
            activity.loadBillPage();
        }
    }

    @Override
    public void onNetWorkFailure() {
        // Only the refresh ends. The lists are kept as they were.
        activity.finishRefresh();
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.onNetworkTimeout();
    }
}

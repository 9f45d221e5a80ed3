package com.selvinia.gdnx.ui.bill;

import android.text.TextUtils;

import com.selvinia.gdnx.bean.sql.BillBankBean;

import org.litepal.LitePal;

/**
 * The locally stored bills (LitePal rows of BillBankBean, written by LocalDataStore). remove drops
 * the stored copy of a bill the server reports deleted, by bill_id, or by order_id when the bill
 * has no bill_id.
 */
public class BillCacheManager {

    private static final BillCacheManager INSTANCE = new BillCacheManager();

    private BillCacheManager() {
    }

    public static BillCacheManager getInstance() {
        return INSTANCE;
    }

    public void remove(BillBankBean bill) {
        if (bill == null) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(bill.getBill_id())) {
                LitePal.deleteAll(BillBankBean.class, "bill_id=?", bill.getBill_id());
            } else if (!TextUtils.isEmpty(bill.getOrder_id())) {
                LitePal.deleteAll(BillBankBean.class, "order_id=?", bill.getOrder_id());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

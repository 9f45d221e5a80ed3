/*
 * Gson TypeToken subclass that captures List<BillBankOrderBean>, so Gson can deserialize order
 * lists with their element type.
 */
package com.selvinia.gdnx.ui.pay.tjns;

import com.selvinia.gdnx.bean.BillBankOrderBean;

import java.util.List;

class BillOrderListType extends com.google.gson.reflect.TypeToken<List<BillBankOrderBean>> {

    final TjBillDetailActivity activity;

    BillOrderListType(TjBillDetailActivity activity) {
        this.activity = activity;
    }
}

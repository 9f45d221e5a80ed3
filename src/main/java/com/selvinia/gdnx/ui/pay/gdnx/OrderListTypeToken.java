/*
 * Gson type token whose subclass captures the generic type List<BillBankOrderBean>, letting Gson
 * deserialize JSON into that element type despite erasure.
 */
package com.selvinia.gdnx.ui.pay.gdnx;

import com.google.gson.reflect.TypeToken;
import com.selvinia.gdnx.bean.BillBankOrderBean;

import java.util.List;

class OrderListTypeToken extends TypeToken<List<BillBankOrderBean>> {
    final GdnxBillDetailActivity activity;

    OrderListTypeToken(GdnxBillDetailActivity activity) {
        this.activity = activity;
    }
}

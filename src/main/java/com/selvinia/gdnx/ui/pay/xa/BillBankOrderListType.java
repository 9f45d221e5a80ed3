/*
 * Gson TypeToken subclass that captures the generic type List<BillBankOrderBean>, so Gson can
 * parse a JSON array into that list type.
 */
package com.selvinia.gdnx.ui.pay.xa;

import com.selvinia.gdnx.bean.BillBankOrderBean;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class BillBankOrderListType extends TypeToken<List<BillBankOrderBean>> {
    final XaBillDetailActivity activity;
    BillBankOrderListType(XaBillDetailActivity activity) {
        super();
        this.activity = activity;
    }
}

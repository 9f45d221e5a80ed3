/*
 * The subclass keeps List<BillBankOrderBean> in its type, so getType() gives Gson the element
 * type; it also holds its activity.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import com.google.gson.reflect.TypeToken;
import com.selvinia.gdnx.bean.BillBankOrderBean;

import java.util.List;

/**
 * Gson type token for a list of BillBankOrderBean.
 */
class BillBankOrderListTypeToken extends TypeToken<List<BillBankOrderBean>> {
    final BjnsBillDetailTeacherActivity outer;

    BillBankOrderListTypeToken(BjnsBillDetailTeacherActivity outer) {
        this.outer = outer;
    }
}

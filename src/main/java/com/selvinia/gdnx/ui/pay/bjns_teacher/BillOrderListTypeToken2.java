package com.selvinia.gdnx.ui.pay.bjns_teacher;

import com.google.gson.reflect.TypeToken;
import com.selvinia.gdnx.bean.BillBankOrderBean;

import java.util.List;

/**
 * Gson type token for a list of BillBankOrderBean.
 */
class BillOrderListTypeToken2 extends TypeToken<List<BillBankOrderBean>> {
    final BjnsBillDetailTeacherActivity outer;

    BillOrderListTypeToken2(BjnsBillDetailTeacherActivity outer) {
        this.outer = outer;
    }
}

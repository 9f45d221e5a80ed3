package com.selvinia.gdnx.ui.pay.bjns_teacher;

import com.selvinia.gdnx.bean.sql.BankCardBean;

import java.util.List;

import d.c.a.c.a_2;

/**
 * @描述 List<BankCardBean> 的类型标记
 *
 */

class BankCardListTypeToken2 extends a_2<List<BankCardBean>> {
    final BankCardLimitHandler parent;

    /**
     * Keeps the handler that created it; the type argument is List<BankCardBean>.
     */
    BankCardListTypeToken2(BankCardLimitHandler parent) {
        this.parent = parent;
    }
}

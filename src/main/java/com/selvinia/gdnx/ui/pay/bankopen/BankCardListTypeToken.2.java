package com.selvinia.gdnx.ui.pay.bankopen;

import com.selvinia.gdnx.bean.sql.BankCardBean;

import java.util.List;

/**
 * Subclassed with a concrete argument so List<BankCardBean> stays in this class's generic
 * superclass signature.
 */
class BankCardListTypeToken extends
        d.c.a.c.a_2<List<BankCardBean>> {
    final BankLimitHandler owner;

    BankCardListTypeToken(BankLimitHandler handler) {
        super();
        this.owner = handler;
    }

}

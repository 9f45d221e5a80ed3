/*
 * Gives Gson the generic List<BankCardBean> type at runtime, so BankCardQueryHandler can parse the
 * bank card list.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import com.google.gson.reflect.TypeToken;
import com.selvinia.gdnx.bean.sql.BankCardBean;

import java.util.List;

class BankCardQueryTypeToken extends TypeToken<List<BankCardBean>> {

    final BankCardQueryHandler owner;

    BankCardQueryTypeToken(final BankCardQueryHandler owner) {
        this.owner = owner;
    }
}

/*
 * Subclasses Gson's TypeToken so that getType() yields List<BankCardBean> for parsing JSON arrays.
 * It also keeps a BankCardLimitHandler reference.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import com.selvinia.gdnx.bean.sql.BankCardBean;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * @描述 List<BankCardBean> 的类型标记
 *
 */

class BankCardLimitTypeToken extends TypeToken<List<BankCardBean>> {
    final BankCardLimitHandler parent;

    BankCardLimitTypeToken(BankCardLimitHandler parent) {
        this.parent = parent;
    }
}

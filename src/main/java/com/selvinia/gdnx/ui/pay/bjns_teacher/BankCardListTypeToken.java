/*
 * Subclasses Gson's TypeToken so that getType() yields List<BankCardBean> for deserialization, and
 * keeps the BankListCallback given to its constructor.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import com.selvinia.gdnx.bean.sql.BankCardBean;

import java.util.List;

//银行卡列表的泛型类型
class BankCardListTypeToken extends com.google.gson.reflect.TypeToken<List<BankCardBean>> {

    BankCardListTypeToken(BankListCallback bankListCallback) {
        super();
        outerCallback = bankListCallback;
    }

    final BankListCallback outerCallback;
}

/*
 * Gson TypeToken that captures List<BankCardBean>; BankCardDetailHandler uses it to parse the
 * reply's bank list into typed entries.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import com.google.gson.reflect.TypeToken;
import com.selvinia.gdnx.bean.sql.BankCardBean;

import java.util.List;

/**
 * Gson 解析银行列表用的类型
 */
class BankCardDetailType extends TypeToken<List<BankCardBean>> {

    final BankCardDetailHandler handler;

    BankCardDetailType(BankCardDetailHandler handler) {
        this.handler = handler;
    }
}

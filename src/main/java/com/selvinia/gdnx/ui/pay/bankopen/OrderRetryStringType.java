/*
 * Gson TypeToken that captures List<String>, for parsing a JSON array of strings.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson 解析字符串列表用的类型
 */
class OrderRetryStringType extends TypeToken<List<String>> {

    final OrderListActivity activity;

    OrderRetryStringType(OrderListActivity activity) {
        this.activity = activity;
    }
}

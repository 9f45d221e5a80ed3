/*
 * Gson TypeToken that captures List<BillOrder>; OrderRetryHandler uses it to parse the reply's
 * order list into typed orders.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import com.google.gson.reflect.TypeToken;
import com.selvinia.gdnx.bean.sql.BillOrder;

import java.util.List;

/**
 * Gson 解析订单列表用的类型
 */
class OrderRetryBillType extends TypeToken<List<BillOrder>> {

    final OrderRetryHandler handler;

    OrderRetryBillType(OrderRetryHandler handler) {
        this.handler = handler;
    }
}

/*
 * Gson TypeToken that captures List<BillOrder>; OrderListHandler passes it to parse the reply's
 * order list into typed orders.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import com.google.gson.reflect.TypeToken;
import com.selvinia.gdnx.bean.sql.BillOrder;

import java.util.List;

/**
 * Gson 解析订单列表用的类型
 */
class OrderListBillType extends TypeToken<List<BillOrder>> {

    final OrderListHandler handler;

    OrderListBillType(OrderListHandler handler) {
        this.handler = handler;
    }
}

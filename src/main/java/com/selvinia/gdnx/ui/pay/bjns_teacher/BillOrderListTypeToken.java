package com.selvinia.gdnx.ui.pay.bjns_teacher;

import com.selvinia.gdnx.bean.sql.BillOrder;

import java.util.List;

// Captures the generic List<BillOrder> type for JSON parsing.
class BillOrderListTypeToken extends d.c.a.c.a_2<List<BillOrder>> {
    /**
     * Set by the constructor and never read inside this class.
     */
    final OrderListLoadHandler handler;

    BillOrderListTypeToken(OrderListLoadHandler handler) {
        this.handler = handler;
    }
}

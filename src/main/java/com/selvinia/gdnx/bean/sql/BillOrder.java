/*
 * Holds one order's numbers, amount, type and status as a LitePal row with plain getters and
 * setters. Unlike the other beans in this package it does not implement Serializable, so it cannot
 * be sent by Java serialization. The amount is kept as text, and the type and status are ints that
 * read 0 when unset.
 */
package com.selvinia.gdnx.bean.sql;

import org.litepal.crud.LitePalSupport;

public class BillOrder extends LitePalSupport {
    private String OrderNo;
    private String MerOrderNo;
    private String OrderAmount;
    private int OrderType;
    private int OrderStatus;

    public int getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }

    public String getMerOrderNo() {
        return MerOrderNo;
    }

    public void setMerOrderNo(String merOrderNo) {
        MerOrderNo = merOrderNo;
    }

    public String getOrderAmount() {
        return OrderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        OrderAmount = orderAmount;
    }

    public int getOrderType() {
        return OrderType;
    }

    public void setOrderType(int orderType) {
        OrderType = orderType;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }
}

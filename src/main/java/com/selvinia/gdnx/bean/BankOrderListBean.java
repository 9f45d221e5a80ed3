/*
 * Adds a public list of BillOrder rows to the BankResponeBean response fields.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.BillOrder;

import java.util.List;

public class BankOrderListBean extends BankResponeBean {
    public List<BillOrder> list;
}

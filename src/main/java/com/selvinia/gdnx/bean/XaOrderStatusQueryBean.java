/*
 * Holds one order-number field, named in upper case, for a status query.
 */
package com.selvinia.gdnx.bean;

/**
 * Description: order_no
 */
public class XaOrderStatusQueryBean {
    public String ORDER_NO;

}

/*
 * Payment-status reply that adds the res detail to CodeBean.
 */
package com.selvinia.gdnx.bean;

/**
 * Description: 支付状态
 */
public class XaPayOrderResultBean extends CodeBean {
    public XaPayResResultBean res;

}

/*
 * Extends CodeBean with one TjPayResBean held as res.
 */
package com.selvinia.gdnx.bean;

/**
 * Description:支付返回结果
 */
public class TjPayResResultBean extends CodeBean {
    public TjPayResBean res;
}

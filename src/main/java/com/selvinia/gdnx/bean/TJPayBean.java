/*
 * Holds five payment strings (llaCliCode, orderType, payOrderNo, msg, url) and is wrapped by
 * TJPayResultBean.
 */
package com.selvinia.gdnx.bean;

public class TJPayBean {
    public String llaCliCode;
    public String orderType;
    public String payOrderNo;
    public String msg;
    public String url;
}

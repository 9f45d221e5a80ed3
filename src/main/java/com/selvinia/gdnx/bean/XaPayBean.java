/*
 * Holds the payment request parameters: the URL, plain text, signature, gateway and order number.
 */
package com.selvinia.gdnx.bean;

public class XaPayBean {

    public String url;
    public String plain;
    public String signature;
    public String gateway;
    public String order_no;
}

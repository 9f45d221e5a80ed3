/*
 * Payment reply that wraps XaPayBean under the field name xa.
 */
package com.selvinia.gdnx.bean;

public class XaPayResultBean extends CodeBean {
    public XaPayBean xa;
}

/*
 * Extends CodeBean with one TJPayBean under the field name tjns.
 */
package com.selvinia.gdnx.bean;

public class TJPayResultBean extends CodeBean {
    public TJPayBean tjns;
}

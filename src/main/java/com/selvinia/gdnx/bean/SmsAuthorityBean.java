/*
 * Pairs a String type with an int status.
 */
package com.selvinia.gdnx.bean;

public class SmsAuthorityBean {
    public String type;
    public int status;
}

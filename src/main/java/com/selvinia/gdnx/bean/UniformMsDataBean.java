/*
 * Holds context, body and sign strings; nothing here computes sign or checks it against body.
 */
package com.selvinia.gdnx.bean;

/**
 * Description:统一收单接口，与后台交互bean
 */
public class UniformMsDataBean {
    public String context;
    public String body;
    public String sign;
}

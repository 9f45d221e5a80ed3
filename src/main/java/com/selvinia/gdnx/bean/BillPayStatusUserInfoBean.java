/*
 * Holds the payer's mobile, class name and name as public strings.
 */
package com.selvinia.gdnx.bean;

public class BillPayStatusUserInfoBean {
    public String mobile;
    public String classname;
    public String name;
}

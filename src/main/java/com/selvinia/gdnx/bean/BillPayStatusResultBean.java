/*
 * Adds a total and a list of BillPayStatusBean rows to CodeBean.
 */
package com.selvinia.gdnx.bean;

import java.util.List;

public class BillPayStatusResultBean extends CodeBean {
    public int total;
    public List<BillPayStatusBean> list;
}

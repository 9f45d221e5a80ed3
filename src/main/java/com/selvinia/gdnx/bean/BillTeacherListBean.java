/*
 * Adds a total and a list of BillTeacherBean rows to CodeBean.
 */
package com.selvinia.gdnx.bean;

import java.util.List;

public class BillTeacherListBean extends CodeBean {
    public int total;
    public List<BillTeacherBean> list;
}

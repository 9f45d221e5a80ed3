/*
 * A page of unified orders: a count next to a list of order rows.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.UniformOrderBean;

import java.util.List;

public class UniformOrderListRecBean {
    public int count;
    public List<UniformOrderBean> lists;
}

/*
 * Holds an int count and a list of UniformActivtyBean records, and count is not tied to the list
 * size.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.UniformActivtyBean;

import java.util.List;

public class UniformActivtyListRecBean {
    public int count;
    public List<UniformActivtyBean> lists;
}

/*
 * Extends CodeBean with one UniformActivtyBean held as data.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.UniformActivtyBean;

public class UniformActivtyItemBean extends CodeBean {
    public UniformActivtyBean data;
}

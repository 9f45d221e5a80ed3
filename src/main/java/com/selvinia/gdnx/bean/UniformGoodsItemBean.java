/*
 * Extends CodeBean with one UniformGoodsBean held as data.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.UniformGoodsBean;

public class UniformGoodsItemBean extends CodeBean {
    public UniformGoodsBean data;
}

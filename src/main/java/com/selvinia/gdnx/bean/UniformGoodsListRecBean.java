/*
 * Holds an int count and a list of UniformGoodsBean records, and count is set independently of the
 * list.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.UniformGoodsBean;

import java.util.List;

public class UniformGoodsListRecBean {
    public int count;
    public List<UniformGoodsBean> lists;
}

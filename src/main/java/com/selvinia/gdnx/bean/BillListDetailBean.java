/*
 * Pairs a code and message with one BillBankBean item, null until set.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.BillBankBean;

/**
 * 获取缴费项目详情的返回数据
 */
public class BillListDetailBean  {
    public int code;
    public String msg;
    public BillBankBean item;
}

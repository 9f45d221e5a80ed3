/*
 * Holds a public list of BankCardResultBean rows, null until assigned.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.BankCardResultBean;

import java.util.List;

public class BankCardListDataResultBean {
    public List<BankCardResultBean> list;
}

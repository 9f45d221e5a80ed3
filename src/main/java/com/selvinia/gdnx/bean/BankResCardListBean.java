/*
 * Adds a public list of BankCardBean rows to the BankResponeBean response fields.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.BankCardBean;

import java.util.List;

public class BankResCardListBean extends BankResponeBean {
    public List<BankCardBean> list;
}

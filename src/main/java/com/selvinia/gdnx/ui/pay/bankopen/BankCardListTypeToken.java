package com.selvinia.gdnx.ui.pay.bankopen;

import com.selvinia.gdnx.bean.sql.BankCardBean;

import d.c.a.c.a_2;

import java.util.List;

/**
 * Fixes List<BankCardBean> as the superclass type argument; handler is only stored.
 */
class BankCardListTypeToken extends a_2<List<BankCardBean>>{
	final BankListHandler handler;
	
	BankCardListTypeToken(BankListHandler handler) {
		this.handler = handler;
	}
}

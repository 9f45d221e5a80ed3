/*
 * Gives Gson the generic type List<BankCardBean> through a TypeToken subclass, so JSON can be
 * parsed into that list. Each constructor keeps one of the two handlers and leaves the other null.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import com.selvinia.gdnx.bean.sql.BankCardBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class BankCardListTypeToken extends TypeToken<List<BankCardBean>>{
	final BankListHandler handler;
	final BankLimitHandler owner;
	
	BankCardListTypeToken(BankListHandler handler) {
		this.handler = handler;
		this.owner = null;
	}

    BankCardListTypeToken(BankLimitHandler handler) {
        super();
        this.owner = handler;
        this.handler = null;
    }
}

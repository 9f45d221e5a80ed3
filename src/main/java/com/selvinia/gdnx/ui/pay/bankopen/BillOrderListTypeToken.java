/*
 * Gson type token for a List of BillBankOrderBean. It stores the BillDetailActivity it is given
 * and uses nothing else.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import com.selvinia.gdnx.bean.BillBankOrderBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class BillOrderListTypeToken extends TypeToken<List<BillBankOrderBean>> {

	final BillDetailActivity activity;

	BillOrderListTypeToken(BillDetailActivity activity) {
		this.activity = activity;
	}
}

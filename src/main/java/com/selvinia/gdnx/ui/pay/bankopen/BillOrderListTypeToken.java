package com.selvinia.gdnx.ui.pay.bankopen;

import com.selvinia.gdnx.bean.BillBankOrderBean;

import d.c.a.c.a_2;

import java.util.List;

/**
 * Fixes the type argument to List<BillBankOrderBean>; activity is not read here.
 */
class BillOrderListTypeToken extends a_2<List<BillBankOrderBean>> {

	final BillDetailActivity activity;

	BillOrderListTypeToken(BillDetailActivity activity) {
		this.activity = activity;
	}
}

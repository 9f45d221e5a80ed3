/*
 * Gson TypeToken subclass that captures the generic type List<BillBankOrderBean>, so Gson can
 * deserialize a JSON array into that list type.
 */
package com.selvinia.gdnx.ui.pay.billbank;

import com.selvinia.gdnx.bean.BillBankOrderBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class BillBankOrderListType extends TypeToken<List<BillBankOrderBean>> {
		final HbBillDetailActivity owner;
        BillBankOrderListType(HbBillDetailActivity paramHbBillDetailActivity) {
			owner = paramHbBillDetailActivity;
		}
	}

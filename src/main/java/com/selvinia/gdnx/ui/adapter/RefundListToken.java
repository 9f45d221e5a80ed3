/*
 * Gson TypeToken capturing List<RefundBean> for deserializing refund lists; the adapter reference
 * is only stored.
 */
package com.selvinia.gdnx.ui.adapter;

import com.selvinia.gdnx.bean.RefundBean;

import java.util.List;

class RefundListToken extends com.google.gson.reflect.TypeToken<List<RefundBean>> {

	final TjBillListAdapter adapter;

	RefundListToken(TjBillListAdapter tjbilllistadapter) {
		super();
		this.adapter = tjbilllistadapter;
	}
}

/*
 * Gson TypeToken subclass that captures List<RefundBean> as a generic type and holds a reference
 * to its HbBillListAdapter.
 */
package com.selvinia.gdnx.ui.adapter;

import com.selvinia.gdnx.bean.RefundBean;

import java.util.List;

class RefundListTypeToken extends com.google.gson.reflect.TypeToken<List<RefundBean>> {
	final HbBillListAdapter adapter;

	RefundListTypeToken(HbBillListAdapter owner) {
		super();
		adapter = owner;
	}
}

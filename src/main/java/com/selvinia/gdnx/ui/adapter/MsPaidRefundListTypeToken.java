/*
 * A Gson type token that captures the generic type List<RefundBean>, so a JSON array can be
 * deserialized into refund beans.
 */
package com.selvinia.gdnx.ui.adapter;

import com.selvinia.gdnx.bean.RefundBean;

import java.util.List;

/**
 * Enclosing MsPaidAdapter
 */
class MsPaidRefundListTypeToken extends com.google.gson.reflect.TypeToken<List<RefundBean>> {

	final MsPaidAdapter outer;
	
	MsPaidRefundListTypeToken(MsPaidAdapter msPaidAdapter) {
		outer = msPaidAdapter;
	}

}

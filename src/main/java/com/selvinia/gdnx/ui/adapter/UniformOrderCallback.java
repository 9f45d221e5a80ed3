/*
 * Confirmation-dialog callback for cancelling one order in UniformOrderAdapter; only the confirm
 * action does anything, and text and dismiss events are ignored.
 */
package com.selvinia.gdnx.ui.adapter;

import com.selvinia.gdnx.bean.sql.UniformOrderBean;
import com.selvinia.gdnx.ui.action.DialogTextCallback;
import com.selvinia.gdnx.util.string.StringUtil;

class UniformOrderCallback implements DialogTextCallback {
	final UniformOrderAdapter owner;
	final UniformOrderBean order;
	final UniformOrderAdapter.OrderViewHolder holder;
	UniformOrderCallback(UniformOrderAdapter uniformOrderAdapter, UniformOrderBean order, UniformOrderAdapter.OrderViewHolder holder) {
		this.owner = uniformOrderAdapter;
		this.order = order;
		this.holder = holder;
	}

	@Override
	public void onDialogText(String content) {
	}

	@Override
	public void onDialogConfirm() {
		// The cancel request goes out only when order id, bill id and oid are all non-empty;
		// otherwise confirming does nothing.
		if ((StringUtil.isEmpty(this.order.getOrder_id())) || (StringUtil.isEmpty(this.order.getBill_id()))
				|| (StringUtil.isEmpty(this.order.getOid()))) {
			return;
		}
		owner.cancelOrderRequest(this.holder, this.order);
	}

	@Override
	public void onDismissDialog() {
	}
}

/*
 * Handles the result of a cancel-order request for one row of UniformOrderAdapter, keeping that
 * adapter, the row's view holder and the order so the callbacks can reach them. The timeout,
 * failure and bean callbacks each re-enable the row's cancel button first. Timeout and failure
 * only show a toast, a code of 0 reports success and removes the order through ShopCartNotifier,
 * and any other response passes an error text to the adapter's handler.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;

import com.selvinia.gdnx.bean.CodeBean;
import com.selvinia.gdnx.bean.sql.UniformOrderBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.ShopCartNotifier;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class CancelOrderHandler extends QGHttpHandler<CodeBean> {
	final UniformOrderAdapter owner;
	final UniformOrderAdapter.OrderViewHolder holder;
	final UniformOrderBean bean;
	CancelOrderHandler(UniformOrderAdapter uniformOrderAdapter, Context context, boolean isDialog,
			boolean isReturnString, UniformOrderAdapter.OrderViewHolder holder, UniformOrderBean order) {
		super(context, isDialog, isReturnString);
		this.owner = uniformOrderAdapter;
		this.holder = holder;
		this.bean = order;
	}

	@Override
	public void onNetWorkTimeOut() {
		holder.cancelButton.setEnabled(true);
		ToastUtil.showToast(owner.context, "网络连接超时，请重试");
	}

	@Override
	public void onNetWorkFailure() {
		holder.cancelButton.setEnabled(true);
		ToastUtil.showToast(owner.context, "网络连接失败，请检查您的网络设置");
	}

	@Override
	public void onGetDataSuccess(CodeBean codeBean) {
		holder.cancelButton.setEnabled(true);
		// Only code 0 counts as success; a null bean falls through to the generic failure text,
		// and a non-zero code with an empty msg uses that same fallback.
		if ((codeBean != null) && (codeBean.code == 0)) {
			ToastUtil.showToast(owner.context, "取消订单成功");
			ShopCartNotifier.getInstance().deleteOrder(this.bean);
		} else if ((codeBean != null) && (!StringUtil.isEmpty(codeBean.msg))) {
			owner.handler.obtainMessage(100014, codeBean.msg).sendToTarget();
		} else {
			owner.handler.obtainMessage(100014, "取消订单失败").sendToTarget();
		}
	}

	@Override
	public void onGetDataSuccess(String s) {
		super.onGetDataSuccess(s);
	}
}

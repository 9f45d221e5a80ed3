/*
 * Handles the receipt-detail response. On status 1 it stores the full list on the fragment, sorts
 * each entry into a receipted list (receipt 1) or an unreceipted list (receipt 0), and then sends
 * message 1003. Any other status posts message 1000 with the server's message. A network failure
 * or timeout posts message 1000 with the load-fail text.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.NotifRecDetailBean;
import com.selvinia.gdnx.bean.NotifRecDetailRecBean;
import com.selvinia.gdnx.http.QGHttpHandler;

/**
 * 处理回执详情列表，按已回执/未回执分组
 */
class ReceiptGroupListHandler extends QGHttpHandler<NotifRecDetailRecBean> {

	final BannouceNewReceiptFragment fragment;

	ReceiptGroupListHandler(BannouceNewReceiptFragment fragment, Context context, boolean isdialog) {
		super(context, isdialog);
		this.fragment = fragment;
	}

	@Override
	public void onNetWorkTimeOut() {
		Message.obtain(fragment.handler, 1000, fragment.loadFailMsg).sendToTarget();
	}

	@Override
	public void onNetWorkFailure() {
		Message.obtain(fragment.handler, 1000, fragment.loadFailMsg).sendToTarget();
	}

	@Override
	public void onGetDataSuccess(NotifRecDetailRecBean data) {
		// 拿到回执的数据
		if (data != null) {
			// A null response sends no message at all.
			if (data.status == 1) {
				fragment.allReceipts = data.list;

				if (fragment.allReceipts != null && fragment.allReceipts.size() > 0) {
					for (int i = 0; i < fragment.allReceipts.size(); i++) {
						NotifRecDetailBean bean = fragment.allReceipts.get(i);
						// An entry whose receipt is neither 0 nor 1 goes into neither list. This
						// method appends to both lists without clearing them first, so handling a
						// second response adds its entries on top of the first.
						if (1 == bean.getReceipt()) {
							fragment.receiptListYes.add(bean);
						}
						if (0 == bean.getReceipt()) {
							fragment.receiptListNo.add(bean);
						}
					}
				}

				fragment.handler.sendEmptyMessage(1003);
			} else {
				Message.obtain(fragment.handler, 1000, data.message).sendToTarget();
			}

		}
	}
}

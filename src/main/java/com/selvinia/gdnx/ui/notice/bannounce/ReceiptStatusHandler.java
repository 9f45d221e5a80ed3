/*
 * Handles the server's reply to a receipt request from the announcement detail screen, and each
 * network timeout or failure shows a toast. Status 1 or -4 marks the announcement receipted and
 * saves it back to rows with its id. It is then pushed to AnnounceNotifier, canReceipt is cleared
 * and the button text is changed. Any other status toasts the server's message, and a null reply
 * shows nothing.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.AnnounceNotifier;
import com.selvinia.gdnx.util.ToastUtil;

class ReceiptStatusHandler extends QGHttpHandler<StatusBean> {
	final BannounceDetailActivityNew activity;

	ReceiptStatusHandler(BannounceDetailActivityNew activity, Context context,
                           boolean isdialog) {
		super(context, isdialog);
		this.activity = activity;
	}

	@Override
	public void onNetWorkTimeOut() {
		ToastUtil.showToast(activity.getApplicationContext(),
				"网络连接超时，请重试");
	}

	@Override
	public void onNetWorkFailure() {
		ToastUtil.showToast(activity.getApplicationContext(),
				"网络连接失败，请检查您的网络设置");
	}

	@Override
	public void onGetDataSuccess(StatusBean t) {
		if (t != null) {
			// 已回执
			if (t.status == 1 || t.status == -4) {
				activity.bannounce.setReceipted(1);
				activity.bannounce.updateAll("bannounce_id=?", activity.bannounce
						.getBannounce_id());
				AnnounceNotifier.getInstance().updateAnnounce(
						activity.bannounce);
				activity.canReceipt = false;
				activity.receiptButton.setText("已回执");
			} else {
				// 回执失败
				ToastUtil.showToast(activity.getApplicationContext(),
						t.message);
			}
		}
	}
}

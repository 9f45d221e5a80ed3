/*
 * Fills the receiver list on the detail screen. Receivers JSON cached on smsBean is parsed and
 * message 0 is sent to show it. If parsing yields nothing, the receivers block is hidden. If no
 * JSON is stored, requestDetail is called to fetch it.
 */
package com.selvinia.gdnx.ui.notice.sms;

import android.view.View;

class ReceiversLoader implements Runnable {
	final ShortMessageDetail owner;

	ReceiversLoader(ShortMessageDetail owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		String receiverstr = owner.smsBean.getReceivers();
		if (receiverstr != null && receiverstr.length() > 0) {
			owner.receivers = owner.parseReceivers(receiverstr);
			if (owner.receivers != null && owner.receivers.size() > 0) {
				owner.mHandler.sendEmptyMessage(0);
			} else {
				owner.receiversLayout.setVisibility(View.GONE);
			}
		} else {
			owner.requestDetail();
		}
	}
}

/*
 * Posted after a detail fetch; it parses the receivers again and sends message 0 so the list and
 * delivery ratio are redrawn.
 */
package com.selvinia.gdnx.ui.notice.sms;

class ReceiversRefreshTask implements Runnable {
	final SmsDetailHandler owner;

	ReceiversRefreshTask(SmsDetailHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.parseReceivers(owner.owner.smsBean.getReceivers());
		owner.owner.mHandler.sendEmptyMessage(0);
	}
}

/*
 * Forwards toggle events to the detail activity as receipt confirmations, passing 1 when the
 * option opens and 2 when it closes.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import com.selvinia.gdnx.ui.action.ToggleCallback;

class DetailOptionListener implements ToggleCallback {


    final BannounceDetailActivityNew activity;

    DetailOptionListener(BannounceDetailActivityNew activity)
    {
        this.activity = activity;
    }

    @Override
	public void onOpen() {
        activity.confirmSendReceipt(1);
	}

	@Override
	public void onClose() {
        activity.confirmSendReceipt(2);
	}
}

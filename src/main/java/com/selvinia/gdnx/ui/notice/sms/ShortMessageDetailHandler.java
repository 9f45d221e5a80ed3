/*
 * Applies receiver results to the detail screen. Message 0 shows the list and the delivery ratio,
 * built from receivedCount over the receiver count. Message 1 hides the receivers block, but only
 * when no receivers are loaded.
 */
package com.selvinia.gdnx.ui.notice.sms;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.selvinia.gdnx.util.WeakRefHandler;

class ShortMessageDetailHandler extends WeakRefHandler {
	final ShortMessageDetail owner;

	ShortMessageDetailHandler(ShortMessageDetail owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			owner.receiversListView.setVisibility(View.VISIBLE);
			owner.receiversAdapter.setReceivers(owner.receivers);
			owner.pendingCount = owner.receivers.size();
			if (owner.pendingCount > 0) {
				String info = "送达情况（" + owner.receivedCount + "/" + owner.pendingCount
						+ " ）";
				owner.receiveRatioView.setText(info);
			}
			owner.loadingView.setVisibility(View.GONE);

			if (owner.hasUnsent) {
				// unusedCount limits hasUnsent to one extra requestDetail. A fetch ends by sending
				// message 0 again, so without this cap the handler and the request would keep
				// calling each other.
				if (owner.unusedCount < 1) {
					owner.unusedCount++;
					owner.requestDetail();
				}
			}
			break;
		case 1:
			if (owner.receivers != null && owner.receivers.size() > 0)
				return;
			owner.receiversLayout.setVisibility(View.GONE);
			break;
		}
	}
}

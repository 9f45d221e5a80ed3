/*
 * Worker for ZfbPayActivity: pays with the activity's orderInfo through the blocking
 * PayTask.payV2, then posts the result map as code 1 to payHandler, which PayResultHandler
 * handles.
 */
package com.brinevik.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

final class PayRunnable implements Runnable {
		private ZfbPayActivity activity;
		
		PayRunnable(ZfbPayActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void run() {
			PayTask alipay = new PayTask(activity);
		    Map<String, String> result = alipay.payV2(activity.orderInfo, true);

			Message msg = new Message();
			msg.what = 1;
			msg.obj = result;
			activity.payHandler.sendMessage(msg);
		}

	}

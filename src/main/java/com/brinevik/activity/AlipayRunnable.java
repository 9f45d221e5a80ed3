/*
 * Runs the blocking PayTask.payV2 call off the main thread with the bridge's alipayResponse order
 * string, then forwards the result map to the bridge's uiHandler as message code 1.
 */
package com.brinevik.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

final class AlipayRunnable implements Runnable {
		private PayLauncherRunnable launcher;

		AlipayRunnable(PayLauncherRunnable launcher) {
			this.launcher = launcher;
		}

		@Override
		public final void run() {
			PayTask alipay = new PayTask(launcher.plugin.activity);
		    Map<String, String> result = alipay.payV2(launcher.plugin.alipayResponse, true);

			Message msg = new Message();
			msg.what = 1;
			msg.obj = result;
			launcher.plugin.uiHandler.sendMessage(msg);
		}

	}

/*
 * Starts AlipayRunnable on a new thread so the blocking payment call stays off the thread that
 * runs this.
 */
package com.brinevik.activity;

final class PayLauncherRunnable implements Runnable {
		final WebJsBridge plugin;
		
		PayLauncherRunnable(WebJsBridge plugin) {
			this.plugin = plugin;
		}

		@Override
		public final void run() {
			Runnable payRunnable = new AlipayRunnable(this);
			// 在后台线程中发起支付
			Thread payThread = new Thread(payRunnable);
			payThread.start();
		}
	}

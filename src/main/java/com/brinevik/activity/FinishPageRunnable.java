/*
 * Task posted to the UI thread that finishes the bridge's activity, closing the current web page.
 */
package com.brinevik.activity;

final class FinishPageRunnable implements Runnable {
	private WebJsBridge bridge;

	FinishPageRunnable(WebJsBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public final void run() {
		this.bridge.activity.finish();
	}
}

/*
 * Task for the UI thread that shows the bridge's current alert builder unless the activity is
 * already finishing.
 */
package com.brinevik.activity;

final class ShowAlertRunnable implements Runnable {

	private WebJsBridge bridge;

	ShowAlertRunnable(WebJsBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public final void run() {
		if (!this.bridge.activity.isFinishing()) {
			this.bridge.alertBuilder.show();
		}
	}
}

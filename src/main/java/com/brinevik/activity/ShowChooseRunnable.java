/*
 * Task for the UI thread that shows a dialog built from the bridge's current choose builder.
 */
package com.brinevik.activity;

final class ShowChooseRunnable implements Runnable {
	private WebJsBridge bridge;

	ShowChooseRunnable(WebJsBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public final void run() {
		this.bridge.chooseBuilder.show();
	}
}

/*
 * Task for the UI thread that only finishes the bridge's activity; it opens no other screen
 * itself.
 */
package com.brinevik.activity;

final class GoLoginRunnable implements Runnable {

	private WebJsBridge bridge;

	GoLoginRunnable(WebJsBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public final void run() {
		this.bridge.activity.finish();
	}
}

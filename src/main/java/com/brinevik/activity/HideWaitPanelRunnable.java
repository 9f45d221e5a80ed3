/*
 * Dismisses the bridge's waiting dialog; it expects helper to exist, which ShowWaitPanelRunnable
 * ensures on the first show.
 */
package com.brinevik.activity;

final class HideWaitPanelRunnable implements Runnable {
		private WebJsBridge plugin;
		
		HideWaitPanelRunnable(WebJsBridge plugin) {
			this.plugin = plugin;
		}

		@Override
		public final void run() {
			this.plugin.helper.dismiss();
		}
	}

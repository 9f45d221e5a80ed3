/*
 * Creates the bridge's shared WaitingDialog on first use, with a theme looked up by name, and
 * shows it unless the activity is finishing.
 */
package com.brinevik.activity;

final class ShowWaitPanelRunnable implements Runnable {
		private WebJsBridge plugin;
		
		ShowWaitPanelRunnable(WebJsBridge plugin) {
			this.plugin = plugin;
		}

		@Override
		public final void run() {
			if (this.plugin.helper == null) {
				this.plugin.helper = new WaitingDialog(this.plugin.activity,
						this.plugin.activity.getResources().getIdentifier("CustomProgressDialog", "style",
								this.plugin.activity.getPackageName()));
				this.plugin.helper.setCanceledOnTouchOutside(false);
				// Back may cancel the dialog, but touches outside it do not.
				this.plugin.helper.setCancelable(true);
			}

			if (!this.plugin.activity.isFinishing()) {
				this.plugin.helper.show();
			}
		}
	}

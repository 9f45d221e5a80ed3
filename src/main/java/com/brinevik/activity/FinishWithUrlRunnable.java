/*
 * Ends the bridge's activity with RESULT_OK and the given URL under the extra key "URL", the same
 * key PluginWebViewClient uses, so the caller reads both kinds of result the same way.
 */
package com.brinevik.activity;

import android.app.Activity;
import android.content.Intent;

final class FinishWithUrlRunnable implements Runnable {
		private WebJsBridge plugin;
	    private final String url;
		
		FinishWithUrlRunnable(WebJsBridge plugin, String url) {
			this.plugin = plugin;
        	this.url = url;
		}

		@Override
		public final void run() {
			Intent intent = new Intent();
			intent.putExtra("URL", url);
			plugin.activity.setResult(Activity.RESULT_OK, intent);
			plugin.activity.finish();
		}
	}

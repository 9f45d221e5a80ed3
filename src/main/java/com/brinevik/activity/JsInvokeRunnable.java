/*
 * Returns a value to the page by loading a javascript: URL built from the bridge's callbackName.
 */
package com.brinevik.activity;

final class JsInvokeRunnable implements Runnable {
		private WebJsBridge plugin;
	    private final boolean masked;
	    private final StringBuffer value;
	    private final int maskLength;
		
		JsInvokeRunnable(WebJsBridge plugin, boolean masked, StringBuffer value, int maskLength) {
			this.plugin = plugin;
			this.masked = masked;
			this.value = value;
			this.maskLength = maskLength;
		}

		@Override
		public final void run() {
			// Masked: callbackName is called with maskLength asterisks and the value, e.g. length
			// 3 and "abc" give callbackName('***','abc'); a length of zero or less gives ''.
			if (masked) {
				StringBuffer maskBuffer = new StringBuffer("");
				for (int i = 0; i < maskLength; i++) {
					maskBuffer.append("*");
				}
				plugin.webView.loadUrl("javascript:" + plugin.callbackName + "(" + "'" + maskBuffer.toString() + "'" + "," + "'" + value.toString()+"'"+")" );
			} else {
				// Unmasked: callbackName is a template where each "@" is replaced by the value, so
				// "f('@')" with "12" runs f('12').
				plugin.webView.loadUrl("javascript:" + plugin.callbackName.replace("@", value.toString()));
			}
		}
	}

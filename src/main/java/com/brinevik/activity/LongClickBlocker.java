/*
 * Consumes every long click on the WebView by returning true, so the view's default long-press
 * handling never runs.
 */
package com.brinevik.activity;

import android.view.View;

final class LongClickBlocker implements View.OnLongClickListener {
	private WebViewConfigurer configurer;

	LongClickBlocker(WebViewConfigurer webViewConfigurer) {
	}

	@Override
	public final boolean onLongClick(View v) {
		return true;
	}
}

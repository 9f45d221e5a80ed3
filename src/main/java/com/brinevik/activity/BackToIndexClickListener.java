/*
 * Click handler that closes the bridge's activity only when AppConfig.receiptText equals exactly
 * "App.backToIndex()"; with any other value the click does nothing.
 */
package com.brinevik.activity;

import android.view.View;

import app.common.config.AppConfig;

final class BackToIndexClickListener implements View.OnClickListener {
	private TitleBarUpdater holder;

	BackToIndexClickListener(TitleBarUpdater holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		if ("App.backToIndex()".equals(AppConfig.receiptText)) {
			this.holder.bridge.activity.finish();
		}
	}
}

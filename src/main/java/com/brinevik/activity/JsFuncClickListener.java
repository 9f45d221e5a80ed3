/*
 * On click, runs the JavaScript stored under "func" in the bridge's rightButtonInfo; if that key
 * is missing, the JSONException is printed and nothing runs.
 */
package com.brinevik.activity;

import android.view.View;

import org.json.JSONException;

final class JsFuncClickListener implements View.OnClickListener {
		private TitleBarUpdater holder;
		
		JsFuncClickListener(TitleBarUpdater holder) {
			this.holder = holder;
		}

		@Override
		public final void onClick(View v) {
			try {
				this.holder.bridge.webView.loadUrl("javascript:"
						+ this.holder.bridge.rightButtonInfo.getString("func"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

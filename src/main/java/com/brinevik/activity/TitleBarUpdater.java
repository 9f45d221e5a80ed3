/*
 * Rebuilds the web screen's title bar on the UI thread from a JSON description. It hides any
 * visible secure keyboard, clears the bar, inflates a fresh title layout, fills in the title and
 * the left and right buttons, and then attaches the new view. Button actions are script strings
 * run in the web view, and an empty action closes the activity. The left action is kept in a
 * static AppConfig field and the right one in the bridge's rightButtonInfo, and both are read at
 * click time rather than captured.
 */
package com.brinevik.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.mbank.util.security.input.keyboard.BaseKeyboard;

import app.common.ResourceLookup;
import app.common.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

final class TitleBarUpdater implements Runnable {

	private final String titleJson;
	WebJsBridge bridge;

	TitleBarUpdater(WebJsBridge bridge, String titleJson) {
		this.bridge = bridge;
		this.titleJson = titleJson;
	}

	@Override
	public final void run() {
		// hide the keyboard if it is showing
		BaseKeyboard keyboard = bridge.keyBoard;
		// Visibility 0 is View.VISIBLE.
		if (keyboard != null && keyboard.getView().getVisibility() == 0) {
			bridge.keyBoard.hide();
		}
		try {
			// Expected shape: title, leftButton {exist, func} and rightButton {exist, name, func}.
			// A missing key jumps to the catch before addView, which leaves the bar visible but
			// empty.
			JSONObject titlebar = new JSONObject(this.titleJson);
			bridge.titleBar.setVisibility(View.VISIBLE);
			bridge.titleBar.removeAllViewsInLayout();
			View view = LayoutInflater.from(bridge.activity).inflate(
					ResourceLookup.getLayoutId(bridge.activity, "title_bar_for_web"), null);
			bridge.leftButton = (ImageView) view.findViewById(ResourceLookup
					.getResourceId(bridge.activity, "title_bar_for_web_left_button"));
			bridge.titleView = (TextView) view
					.findViewById(ResourceLookup.getResourceId(bridge.activity, "title_bar_for_web_title_textview"));
			bridge.rightButton = (Button) view.findViewById(ResourceLookup.getResourceId(bridge.activity,
					"title_bar_for_web_right_button"));
			bridge.titleView.setText(titlebar.getString("title"));
			if (titlebar.getJSONObject("leftButton").getBoolean("exist")) {
				bridge.leftButton.setVisibility(View.VISIBLE);
				AppConfig.leftButtonFunc = titlebar.getJSONObject("leftButton").getString("func");
			} else {
				bridge.leftButton.setVisibility(View.INVISIBLE);
			}
			bridge.leftButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					String leftFunc = AppConfig.leftButtonFunc;
					// An empty func finishes the activity instead of running script.
					if ("".equals(leftFunc)) {
						bridge.activity.finish();
					} else {
						bridge.webView.loadUrl("javascript:" + leftFunc);
					}
				}
			});
			if (titlebar.getJSONObject("rightButton").getBoolean("exist")) {
				bridge.rightButton.setVisibility(View.VISIBLE);
				bridge.rightButtonInfo = titlebar.getJSONObject("rightButton");
				bridge.rightButton.setText(bridge.rightButtonInfo.getString("name"));
			} else {
				bridge.rightButton.setVisibility(View.INVISIBLE);
			}
			bridge.rightButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {
						JSONObject rightButtonInfo = bridge.rightButtonInfo;
						final String rightFunc = rightButtonInfo.getString("func");
						if (rightFunc != null && !"".equals(rightFunc)) {
							bridge.webView.loadUrl("javascript:" + rightFunc);
						} else {
							bridge.activity.finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
			bridge.titleBar.addView(view);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

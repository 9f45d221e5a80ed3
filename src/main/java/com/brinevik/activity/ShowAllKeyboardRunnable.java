/*
 * Opens a new secure keyboard for general input from a JSON request, with key events reported to
 * the bridge.
 */
package com.brinevik.activity;

import com.brinevik.mbank.util.security.input.keyboard.BaseKeyboard;
import com.brinevik.mbank.util.security.input.keyboard.SecureKeyboard;

import org.json.JSONException;
import org.json.JSONObject;

final class ShowAllKeyboardRunnable implements Runnable {

	private final String paramJson;
	private WebJsBridge bridge;

	ShowAllKeyboardRunnable(WebJsBridge bridge, String paramJson) {
		this.bridge = bridge;
		this.paramJson = paramJson;
	}

	@Override
	public final void run() {
		try {
			// The request needs an integer length and a string callback; a missing key is printed
			// and no keyboard opens.
			JSONObject jsonObject = new JSONObject(this.paramJson);
			int maxlength = jsonObject.getInt("length");
			this.bridge.callbackName = (String) jsonObject.get("callback");
			this.bridge.keyBoard = new SecureKeyboard(this.bridge.activity, false, 1, this.bridge, true, "0",
					this.bridge.webView);
			// The buffer is static and shared across keyboards, so it is reset here to drop
			// earlier text.
			BaseKeyboard.inputBuffer = new StringBuffer("");
			this.bridge.keyBoard.setInputLength(0);
			this.bridge.keyBoard.setMaxLength(maxlength);
			this.bridge.keyBoard.show();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

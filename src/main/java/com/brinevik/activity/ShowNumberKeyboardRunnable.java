/*
 * Opens a new secure keyboard from a JSON request, optionally prefilled with text; when encry is Y
 * it is built with its first flag set and given the randKey.
 */
package com.brinevik.activity;

import com.brinevik.mbank.util.security.input.keyboard.BaseKeyboard;
import com.brinevik.mbank.util.security.input.keyboard.SecureKeyboard;

import org.json.JSONException;
import org.json.JSONObject;

final class ShowNumberKeyboardRunnable implements Runnable {

	private final String paramJson;
	private WebJsBridge bridge;

	ShowNumberKeyboardRunnable(WebJsBridge bridge, String paramJson) {
		this.bridge = bridge;
		this.paramJson = paramJson;
	}

	@Override
	public final void run() {
		try {
			JSONObject jsonObject = new JSONObject(this.paramJson);
			// encry is required and must be a JSON string; only an exact Y selects the keyed
			// variant.
			String isPassWord = (String) jsonObject.get("encry");
			String text = "";
			int length = 0;
			// Prefill is optional: text 123 gives buffer 123 and input length 3, and without it
			// they stay empty and 0.
			if (jsonObject.has("text")) {
				text = (String) jsonObject.get("text");
				length = jsonObject.get("text").toString().length();
			}
			int maxlength = jsonObject.getInt("length");
			this.bridge.callbackName = (String) jsonObject.get("callback");
			if (isPassWord.equals("Y")) {
				this.bridge.keyBoard = new SecureKeyboard(this.bridge.activity, true, 2, this.bridge, true, "9",
						this.bridge.webView);
				// A missing randKey throws after keyBoard and callbackName are already replaced,
				// so no keyboard shows even though those fields have changed.
				this.bridge.keyBoard.setRandKey(jsonObject.getString("randKey"));
			} else {
				this.bridge.keyBoard = new SecureKeyboard(this.bridge.activity, false, 2, this.bridge, true, "9",
						this.bridge.webView);
			}
			BaseKeyboard.inputBuffer = new StringBuffer(text);
			this.bridge.keyBoard.setInputLength(length);
			this.bridge.keyBoard.setMaxLength(maxlength);
			this.bridge.keyBoard.show();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Opens a new secure keyboard with an empty buffer from a JSON request, giving it left and right
 * lengths; key events go to the bridge.
 */
package com.brinevik.activity;

import com.brinevik.mbank.util.security.input.keyboard.BaseKeyboard;
import com.brinevik.mbank.util.security.input.keyboard.SecureKeyboard;

import org.json.JSONException;
import org.json.JSONObject;

final class ShowMoneyKeyboardRunnable implements Runnable {

	private final String paramJson;
	private WebJsBridge bridge;

	ShowMoneyKeyboardRunnable(WebJsBridge bridge, String paramJson) {
		this.bridge = bridge;
		this.paramJson = paramJson;
	}

	@Override
	public final void run() {
		try {
			JSONObject jsonObject = new JSONObject(this.paramJson);
			// Both values are read as ints and then turned into strings for the setters, so left 8
			// becomes "8". A missing key is printed and no keyboard opens.
			int leftLength = jsonObject.getInt("left");
			int rightlength = jsonObject.getInt("right");
			this.bridge.callbackName = (String) jsonObject.get("callback");
			this.bridge.keyBoard = new SecureKeyboard(this.bridge.activity, false, 2, this.bridge, true, "11",
					this.bridge.webView);
			// Reset the static shared buffer before showing.
			BaseKeyboard.inputBuffer = new StringBuffer("");
			this.bridge.keyBoard.setInputLength(0);
			this.bridge.keyBoard.setLeftLength(leftLength + "");
			this.bridge.keyBoard.setRightLength(rightlength + "");
			this.bridge.keyBoard.show();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

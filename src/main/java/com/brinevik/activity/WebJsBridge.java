/*
 * Object exposed to page script. Its @JavascriptInterface methods are called off the UI thread,
 * parse JSON arguments and hand work to small Runnables through runOnUiThread or to Handlers,
 * which call back into the page with javascript: URLs. Those helpers read and write this object's
 * package-private fields directly. Fields such as callbackName, keyBoard, the dialog builders and
 * the encryption results therefore carry state from a bridge call to its later UI step.
 */
package com.brinevik.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.brinevik.mbank.util.security.CipherUtil;
import com.brinevik.mbank.util.security.CryptoUtil;
import com.brinevik.mbank.util.security.KeyUtil;
import com.brinevik.mbank.util.security.input.keyboard.KeyboardListener;
import com.brinevik.mbank.util.security.input.keyboard.SecureKeyboard;

import java.security.Key;

import org.json.JSONException;
import org.json.JSONObject;

public class WebJsBridge implements KeyboardListener {

	/**
	 * Message code sent to the result handlers; EncryptResultHandler acts only on 1.
	 */
	private static final int LEVEL_ONE = 1;
	private static final int LEVEL_TWO = 2;
	Activity activity;
	/**
	 * Built during field initialisation with the no-argument Handler constructor, so its messages
	 * run on the looper of the thread that constructs this bridge.
	 */
	private Handler encryptHandler = new EncryptResultHandler(this);
	private Handler keyHandler = new JsCallHandler(this);
	@SuppressLint("HandlerLeak")
	Handler uiHandler = new AlipayResultHandler(this);
	WebView webView;
	LinearLayout titleBar;
	AlertDialog.Builder chooseBuilder;
	ImageView leftButton;
	TextView titleView;
	Button rightButton;
	JSONObject rightButtonInfo;
	AlertDialog.Builder alertBuilder;
	/**
	 * Set by the keyboard runnables from the request's callback key.
	 */
	String callbackName;
	SecureKeyboard keyBoard;
	/**
	 * These three fields are read only when EncryptResultHandler's message runs, so a second call
	 * before then overwrites them.
	 */
	String encryptedData;
	String encryptKey;
	String encryptCallback;
	String keyCallback;
	String encryptedText;
	String alipayResponse;
	IWXAPI wxApi;
	WaitingDialog helper;
	public static String logTag = "TAG";
	/**
	 * Static, so it is shared by all bridges; zhiFuBaoPay sets it from ORDER_NO.
	 */
	public static String orderNo = "";

	public WebJsBridge(Activity activity, WebView webView, LinearLayout titleBarLayout) {
		this.activity = activity;
		this.webView = webView;
		this.titleBar = titleBarLayout;
	}

	public SecureKeyboard getKeyBoard() {
		return this.keyBoard;
	}

	public void setKeyBoard(SecureKeyboard keyBoard) {
		this.keyBoard = keyBoard;
	}

	@JavascriptInterface
	public void showWaitPanel(String json) {
		this.activity.runOnUiThread(new ShowWaitPanelRunnable(this));
	}

	@JavascriptInterface
	public void hideWaitPanel() {
		this.activity.runOnUiThread(new HideWaitPanelRunnable(this));
	}

	@JavascriptInterface
	public void updateTitleInfo(String titleBarstr) {
		this.activity.runOnUiThread(new TitleBarUpdater(this, titleBarstr));
	}

	@JavascriptInterface
	public void alertInfo(String obj) {
		try {
			JSONObject object = new JSONObject(obj);
			String ok_fun = "";
			// ok_func is optional; when it is empty the OK button only dismisses.
			if (object.has("ok_func")) {
				ok_fun = object.getString("ok_func");
			}
			// One builder is reused, so each call overwrites the previous title, message and
			// button.
			if (this.alertBuilder == null) {
				this.alertBuilder = new AlertDialog.Builder(this.activity);
			}
			this.alertBuilder.setTitle(object.getString("title"));
			this.alertBuilder.setMessage(object.getString("msg"));
			this.alertBuilder.setPositiveButton(object.getString("ok_text"), new AlertOkListener(this, ok_fun));
			this.alertBuilder.create();
			// ShowAlertRunnable calls show(), which builds the dialog from these settings on the
			// UI thread.
			this.activity.runOnUiThread(new ShowAlertRunnable(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void alertChooseInfo(String obj) {
		try {
			JSONObject object = new JSONObject(obj);
			String ok_fun = "";
			if (object.has("ok_func")) {
				ok_fun = object.getString("ok_func");
			}
			if (this.chooseBuilder == null) {
				this.chooseBuilder = new AlertDialog.Builder(this.activity);
			}
			this.chooseBuilder.setTitle(object.getString("title"));
			this.chooseBuilder.setMessage(object.getString("msg"));
			// The positive button is a fixed cancel that only dismisses; ok_text labels the
			// negative button, which runs ok_func.
			this.chooseBuilder.setPositiveButton("取消", new DismissListener(this));
			this.chooseBuilder.setNegativeButton(object.getString("ok_text"), new ChooseOkListener(this, ok_fun));
			this.chooseBuilder.create();
			// This is set before ShowChooseRunnable calls show(), so a back press or a touch
			// outside cannot close the dialog.
			this.chooseBuilder.setCancelable(false);
			this.activity.runOnUiThread(new ShowChooseRunnable(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void goLastPage() {
		this.activity.runOnUiThread(new FinishPageRunnable(this));
	}

	@JavascriptInterface
	public void goLogin() {
		this.activity.runOnUiThread(new GoLoginRunnable(this));
	}

	@JavascriptInterface
	public void showAllKeyBoard(String json) {
		this.activity.runOnUiThread(new ShowAllKeyboardRunnable(this, json));
	}

	@JavascriptInterface
	public void showNumberKeyBoard(String json) {
		this.activity.runOnUiThread(new ShowNumberKeyboardRunnable(this, json));
	}

	@JavascriptInterface
	public void showMoneyKeyBoard(String json) {
		this.activity.runOnUiThread(new ShowMoneyKeyboardRunnable(this, json));
	}

	@JavascriptInterface
	public void encryptTransData(String obj) {
		try {
			JSONObject newObject = new JSONObject(obj);
			// gParam holds a JSON string with data and _callback that is parsed a second time
			// below; with key k and _callback cb, the page later receives cb('<encrypted
			// data>','k').
			String gParam = newObject.getString("gParam");
			this.encryptKey = newObject.getString("key");

			JSONObject paramObject = new JSONObject(gParam);
			String data = paramObject.getString("data");
			this.encryptCallback = paramObject.getString("_callback");

			Application app = this.activity.getApplication();
			this.encryptedData = CryptoUtil.encryptData(app, data);

			// The handler, not this thread, calls loadUrl with the stored fields.
			this.encryptHandler.sendEmptyMessage(LEVEL_ONE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void encryptKeyData(String obj) {
		try {
			JSONObject object = new JSONObject(obj);

			this.keyCallback = object.getString("callback");
			String text = object.getString("text");
			// getBytes() uses the platform default charset, which is UTF-8 on Android.
			byte[] keyData = object.getString("key").getBytes();

			Key key = KeyUtil.toKey(keyData);
			this.encryptedText = CipherUtil.encrypt(text, key);

			// The result is left in keyCallback and encryptedText for keyHandler to read.
			this.keyHandler.sendEmptyMessage(LEVEL_ONE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wraps a script string in a click listener that runs it in this web view.
	 */
	private View.OnClickListener createJsClickListener(String js) {
		return new JsCallClickListener(this, js);
	}

	/**
	 * KeyboardListener callback; it forwards the buffer, its length and isPwd to JsInvokeRunnable
	 * on the UI thread.
	 */
	@Override
	public void onKeyInput(StringBuffer inputBuffer, int length, boolean isPwd) {
		this.activity.runOnUiThread(new JsInvokeRunnable(this, isPwd, inputBuffer, length));
	}

	private void hideKeyBoard() {
		if ((this.keyBoard != null) && (this.keyBoard.getView().getVisibility() == View.VISIBLE)) {
			this.keyBoard.hide();
		}
	}

	/**
	 * Ignores its argument and always returns null.
	 */
	public Object defaultResult(Object paramObject) {
		return null;
	}

	@JavascriptInterface
	public void getPayState(String state) {
		Log.i(logTag, state);
		this.activity.runOnUiThread(new FinishWithUrlRunnable(this, state));
	}

	@JavascriptInterface
	public void weiXinPay(String msg) {
		Log.d("微信========", msg);
		this.activity.runOnUiThread(new WxPayRunnable(this, msg));
	}

	@JavascriptInterface
	public void zhiFuBaoPay(final String mgs) {

		try {
			JSONObject json = new JSONObject(mgs);
			// optString returns an empty string for a missing key, so absent fields become empty
			// instead of throwing.
			this.alipayResponse = json.optString("RESPONSE_STR");
			orderNo = json.optString("ORDER_NO");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Posted even when parsing fails, in which case alipayResponse and orderNo keep their
		// previous values.
		this.activity.runOnUiThread(new PayLauncherRunnable(this));
	}
}

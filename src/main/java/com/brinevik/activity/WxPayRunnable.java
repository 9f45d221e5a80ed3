/*
 * Starts a WeChat payment from a JSON string sent by the page, then finishes the bridge's
 * activity; the result comes back later through the WeChat SDK to WXPayEntryActivity.
 */
package com.brinevik.activity;

import app.common.config.AppConfig;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

final class WxPayRunnable implements Runnable {
		private WebJsBridge plugin;
	    private final String payJson;
		
		WxPayRunnable(WebJsBridge plugin, String payJson) {
			this.plugin = plugin;
        	this.payJson = payJson;
		}

		@Override
		public final void run() {
			try {
				// 获取JSON并解析
				JSONObject jsonObj = new JSONObject(payJson);

				PayReq req = new PayReq();
				// getString throws if "appId" is missing, which skips both the send and the finish
				// and only prints the error. The later fields use optString, so a missing one
				// becomes an empty string.
				plugin.wxApi = WXAPIFactory.createWXAPI(plugin.activity, jsonObj.getString("appId"));

				// 将该app注册到微信
				plugin.wxApi.registerApp(jsonObj.getString("appId"));
				AppConfig.BeItemClickListener = jsonObj.getString("appId");
				req.appId = jsonObj.optString("appId");
				req.partnerId = jsonObj.optString("partnerid");
				req.prepayId = jsonObj.optString("prepayid");
				req.nonceStr = jsonObj.optString("nonceStr");
				req.timeStamp = jsonObj.optString("timeStamp");
				req.packageValue = jsonObj.optString("package");
				req.sign = jsonObj.optString("paySign");
				// Kept in a static field so WXPayEntryActivity can append it to its result page
				// URL after this activity is gone.
				WebJsBridge.orderNo = jsonObj.optString("outTradeNo");
				plugin.wxApi.sendReq(req);
				plugin.activity.finish();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

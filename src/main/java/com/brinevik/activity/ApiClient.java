/*
 * Holds one static HttpClient2 that every request helper shares, configured once in the static
 * initializer before any call. Each helper turns a relative path into a full URL by prefixing
 * baseUrl, then issues a GET or POST through that shared client. The encrypted variants first pass
 * the body through CryptoUtil.encrypt with the Application. sendWithClient instead posts the URL
 * as given to a client of the caller's choice, and syncCookies hands cookie syncing to the shared
 * client.
 */
package com.brinevik.activity;

import android.app.Application;
import android.content.Context;

import com.brinevik.http.HttpClient2;
import com.brinevik.http.RequestParams;
import com.brinevik.http.ResponseHandler;
import com.brinevik.mbank.util.security.CryptoUtil;

import java.util.List;

import org.apache.http.cookie.Cookie;

public final class ApiClient {
	private static String baseUrl = "http://dev.m.bank.example/MobileBank";
	private static String charset = "UTF-8";
	private static HttpClient2 client = null;
	private static boolean enabled = true;
	
	public static List<Cookie> cookies;
	
	static{
		client = new HttpClient2(20 * 1000,30 * 1000,3,true);
		client.setTimeout(30000);
		client.addHeader("user-agent", "android");
	}

	private static HttpClient2 getClient() {
		return client;
	}
	
	private static void get(String urlString, RequestParams params, ResponseHandler responseHandler) {
		client.get(buildUrl(urlString), params, responseHandler);
	}
	
	private static void getWithContext(Context context, String urlString, RequestParams params, ResponseHandler responseHandler) {
		client.get(context, buildUrl(urlString), params, responseHandler);
	}
	
	private static void postEncrypted(Context context, String urlString, String params, ResponseHandler responseHandler) {
		// The encryption call needs the Application, so the context is narrowed to its application
		// context first.
		Application app = (Application) context.getApplicationContext();
		String sendStr = CryptoUtil.encrypt(app, params);
		client.post(context, buildUrl(urlString), sendStr, responseHandler);
	}
	
	private static void post(String urlString, String params, ResponseHandler responseHandler) {
		client.post(null, buildUrl(urlString), params, responseHandler);
	}
	
	private static void postEncryptedWithApp(Context context, Application app, String urlString, String params, ResponseHandler responseHandler) {
		String sendStr = CryptoUtil.encrypt(app, params);
		client.post(context, buildUrl(urlString), sendStr, responseHandler);
	}
	
	private static void sendWithClient(HttpClient2 client, Context context, String urlString, String params, ResponseHandler responseHandler) {
		client.post(context, urlString, params, responseHandler);
	}

	/**
	 * Plain concatenation: the path must supply its own leading separator, e.g. "/login" becomes
	 * baseUrl followed by "/login"; no slash is added or removed.
	 */
	private static String buildUrl(String url) {
		return baseUrl + url;
	}
	
	private static void syncCookies(Context context){
		client.syncCookies(context, true);
	}

}

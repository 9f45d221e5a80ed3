/*
 * Blocking counterpart of RequestClient with its own lazily created singleton around one
 * synchronous HTTP client. doGet and doPost run the request on the calling thread, and the
 * handler's onSuccess or onFailure runs there before they return; offline, they call the handler's
 * string onFailure with a message instead.
 */
package com.selvinia.gdnx.http;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.NetworkUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class SyncRequestClient {
	private static SyncRequestClient instance = null;
	public static final int TIMEOUT_DEFAULT = 30000;
	public static final int TIMEOUT_MEDIUM = 60000;
	public static final int TIMEOUT_LONG = 90000;
	private SyncHttpClient client = new SyncHttpClient(false, 80, 443);
	
	/**
	 * Returns url unchanged; a GET sends only the query string already in url.
	 */
	public String buildUrl(boolean shouldEncodeUrl, String url, HashMap<String, String> params) {
		return url;
	}

	private SyncRequestClient(){
		super();
		client.setTimeout(TIMEOUT_DEFAULT);
	}

	private SyncRequestClient(int socket_timeout){
		super();
		client.setTimeout(socket_timeout);
	}
	
	public static SyncRequestClient getInstance(){
		if (instance == null){
			instance = new SyncRequestClient();
		}
		return instance;
	}


	/**
	 * The timeout takes effect only when this call creates the instance.
	 */
	public static SyncRequestClient getInstanceWithTimeout(int socket_timeout){
		if (instance == null){
			instance = new SyncRequestClient(socket_timeout);
		}
		return instance;
	}
	
	/**
	 * Blocks until the response is handled; because QGHttpHandler.onSuccess creates a Handler on
	 * this thread, the calling thread needs a Looper.
	 */
	public void doGet(Context context, String url, HashMap<String, String> params, QGHttpHandler<?> handler) {

		String URL = buildUrl(true, url, params);
		
		AppLog.logWarn(URL);
		if(NetworkUtils.isConnected(context)){
			applyDefaultHeaders();
			client.get(context, URL, handler);
		}else{
			handler.onFailure(0, null, "网络连接失败，请检查您的网络设置", null);
		}
	}
	/**
	 * A new map each call, with values that differ from those applyDefaultHeaders sets.
	 */
	protected Map<String,String> getDefaultHeaders() {
		Map<String,String> headers = new HashMap<String,String>();
		headers.put("FROM", "mobile");
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		headers.put("charset", "utf-8");
		return headers;
	}
	
	protected void applyDefaultHeaders(){
		if (client == null){
			return;
		}
		client.addHeader("from", "android");
		client.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
	}
	
	public void doPost(Context context,
			String url, RequestParams params,
			QGHttpHandler<?> responseHandlerr) {
		AppLog.logWarn(url+"?"+params.toString());
		if(NetworkUtils.isConnected(context)){
			applyDefaultHeaders();
			client.post(context, url, params, responseHandlerr);
		}else{
			responseHandlerr.onFailure(0, null, "网络连接失败，请检查您的网络设置", null);
		}
	}
	

	
	/**
	 * UTF-8 form encoding in HashMap order, e.g. {a=1 2} gives a=1+2.
	 */
	public String encodeParams(HashMap<String, String> params){

		List<BasicNameValuePair> lparams = new LinkedList<BasicNameValuePair>();
		for (Map.Entry<String, String> map : params.entrySet()) {
			lparams.add(new BasicNameValuePair(map.getKey(),map.getValue()));
		}
		return URLEncodedUtils.format(lparams, "UTF-8");
	}
	
	
	/**
	 * Cancels every request tied to app and interrupts running ones; it sets no cookie store.
	 */
	public void enablePersistentCookies(Context app){
		client.cancelRequests(app, true);
	}
	
}

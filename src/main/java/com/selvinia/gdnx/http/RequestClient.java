/*
 * Process-wide singleton around one asynchronous HTTP client, created lazily on first access.
 * doGet and doPost log the target, check connectivity, set default headers and send with a
 * QGHttpHandler; when offline they call the handler's string onFailure directly with a message,
 * which it reports as onNetWorkFailure.
 */
package com.selvinia.gdnx.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.NetworkUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class RequestClient {
	private static RequestClient instance = null;
	public static final int TIMEOUT_DEFAULT = 30000;
	public static final int TIMEOUT_MEDIUM = 60000;
	public static final int TIMEOUT_LONG = 90000;
	private AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
	
	/**
	 * Returns url as given, so a GET carries only the query string already in url.
	 */
	public String buildUrl(boolean shouldEncodeUrl, String url, HashMap<String, String> params) {
		return url;
	}

	private RequestClient(){
		super();
		client.setTimeout(TIMEOUT_DEFAULT);
	}

	private RequestClient(int socket_timeout){
		super();
		client.setTimeout(socket_timeout);
	}
	
	public static RequestClient getInstance(){
		if (instance == null){
			instance = new RequestClient();
		}
		return instance;
	}


	/**
	 * The timeout applies only if this call creates the instance; after getInstance has run, the
	 * argument has no effect.
	 */
	public static RequestClient getInstanceWithTimeout(int socket_timeout){
		if (instance == null){
			instance = new RequestClient(socket_timeout);
		}
		return instance;
	}
	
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
	 * Returns a new map each call; applyDefaultHeaders sets its own, differing values on the
	 * client.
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
	 * Form-encodes entries as UTF-8 in HashMap iteration order, e.g. {a=1 2} gives a=1+2.
	 */
	public String encodeParams(HashMap<String, String> params){

		List<BasicNameValuePair> lparams = new LinkedList<BasicNameValuePair>();
		for (Map.Entry<String, String> map : params.entrySet()) {
			lparams.add(new BasicNameValuePair(map.getKey(),map.getValue()));
		}
		return URLEncodedUtils.format(lparams, "UTF-8");
	}
	
	
	/**
	 * Cancels every request tied to app, interrupting ones in progress; no cookie store is set.
	 */
	public void enablePersistentCookies(Context app){
		client.cancelRequests(app, true);
	}
	
}

/*
 * Base callback for the async HTTP client that turns responses into results for a subclass.
 * Constructors taking isdialog may post a loading dialog to the main thread, and success and
 * failure paths post its removal, sharing loadDialog with ShowLoadingTask and HideLoadingTask.
 * Byte successes become text for ResponseDispatcher, which calls pareObject or
 * onGetDataSuccess(String); pareObject takes T from the subclass's generic superclass and parses
 * it with Gson.
 */
package com.selvinia.gdnx.http;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.ui.other.ExistDialogActivity;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.popubwindow.LoadingDialog;
import com.selvinia.gdnx.util.string.StringUtil;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

public abstract class QGHttpHandler<T> extends AsyncHttpResponseHandler
{
	private boolean isdialog = true;
	private boolean isReturnString = false;
	private Context mContext;
	int bank_request_type = 0;
	LoadingDialog loadDialog;
	
	static boolean isReturnString(QGHttpHandler handler) {
		return handler.isReturnString;
	}
	
	static Context getContext(QGHttpHandler handler) {
		return handler.mContext;
	}
	
	/**
	 * Leaves isdialog true without showing a dialog, so onFinish still posts a hide task that
	 * finds no dialog.
	 */
	public QGHttpHandler(Context context) {
		this.mContext = context;
	}
	
	public QGHttpHandler(Context context , boolean isdialog){
		this.mContext = context;
		this.isdialog = isdialog;
		if(isdialog){
			showLoading();
		}
	}
	
	public QGHttpHandler(Context context , boolean isdialog, int bank_request_type){
		this.mContext = context;
		this.isdialog = isdialog;
		this.bank_request_type = bank_request_type;
		if(isdialog){
			showLoading();
		}
	}
	
	public QGHttpHandler(Context context , boolean isdialog, boolean isReturnString)
	{
		this.mContext = context;
		this.isdialog = isdialog;
		this.isReturnString = isReturnString;
		if(isdialog){
			showLoading();
		}
	}
	
	public abstract void onGetDataSuccess(T t);
	
	/**
	 * 错误信息
	 * */
	public abstract void onNetWorkFailure();
	public abstract void onNetWorkTimeOut();
	
	/**
	 * 返回的解析前字符内容
	 * */
	public void onGetDataSuccess(String response){
		
	}
	
	/**
	 * 返回服务器错误信息
	 * */
	public void onFailed(String response){
		
	}
	
	/**
	 * new Handler() binds to the calling thread's Looper, so the dispatcher runs there after this
	 * callback returns; that thread must have a Looper.
	 */
	public void onSuccess(int statusCode, Header[] headers, String responseString) 
	{
		AppLog.logWarnTagged("请求成功原始数据", responseString);
		removeLoading();
		Handler mHandler = new Handler();
		mHandler.post(new ResponseDispatcher(this, responseString));
	}
	
	public void onKick(){
		try{
			SharePrefrenceUtil shareUtil = SharePrefrenceUtil.getInstance(mContext);
			boolean flag = shareUtil.getBoolean("isLogin", false);
			if(flag){
				AppUtil.logout(this.mContext);
				mContext.startActivity(new Intent(mContext, ExistDialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * With no context nothing is reported; a null body counts as a network failure, but a non-null
	 * blank body, as ResponseDispatcher passes, reaches onFinish without onNetWorkFailure.
	 */
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable)
	{
		removeLoading();
		if(this.mContext != null){
			if(responseString != null){
				AppLog.logWarn(responseString);
				if(this.mContext == null || responseString == null || responseString.trim().equals("")){
					
				}else{
					onNetWorkFailure();
				}
			}else{
				onNetWorkFailure();
			}
		}
		onFinish();
	}

	@Override
	public void onFinish() 
	{
		if(isdialog)
			removeLoading();	
	}

	/**
	 * Takes T from the direct superclass only: new QGHttpHandler<Foo>(ctx){...} yields Foo, while
	 * a subclass declared with a raw supertype falls back to String.
	 */
	private Type getType()
	{
		Type type = String.class;
		Type mySuperClass = getClass().getGenericSuperclass();
		if(mySuperClass instanceof ParameterizedType)
			type = ((ParameterizedType)mySuperClass).getActualTypeArguments()[0];

		return type;
	}
	
	private void showLoading()
	{
		//加载框
		Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new ShowLoadingTask(this));
	}
	
	public void removeLoading()
	{
		Handler mHandler = new Handler(Looper.getMainLooper());
		mHandler.post(new HideLoadingTask(this));
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] bytes, Throwable throwable)
	{
		removeLoading();
		AppLog.logWarn("====failed====" + throwable.getMessage());
		// A JSON body may still carry a server answer: text with the server error message goes to
		// onFailed, and a body with a code key is parsed as PlainResultBean and delivered via an
		// unchecked cast. Anything else, including non-JSON, ends in onNetWorkTimeOut.
		if(bytes != null && bytes.length > 0){
			String result = new String(bytes);
			AppLog.logWarn("====failed====" + result);
			if(!StringUtil.isEmpty(result)){
				try {
					JSONObject jsonObject = new JSONObject(result);
					if(result.contains("服务器遇到了一个错误")){
						onFailed(result);
						return;
					}
					if(jsonObject.has("code")){
						T t = (T) new Gson().fromJson(result, PlainResultBean.class);
						onGetDataSuccess(t);
						return;						
					}
				} catch (Exception e) {
					// not a JSON body, reported as a timeout below
				}
			}
		}
		onNetWorkTimeOut();

	}
	@Override
	public void onSuccess(int statuscode, Header[] headers, byte[] bytes) {
		// A null or empty body triggers no callback here; otherwise onFinish runs after the
		// dispatcher is posted, not after it has run.
		if(bytes != null && bytes.length > 0){
			String result = new String(bytes);
			onSuccess(statuscode, headers, result);
			onFinish();
		}
	}

	/**
	 * Returns true when the response is consumed: an empty response counts as handled with no
	 * callback, and a non-empty value from AppUtil.parsePlainXml goes to onGetDataSuccess(String).
	 * ResponseDispatcher reports a timeout only on false.
	 */
	public boolean parseBankXmlString(String response){
		boolean intercepted = false;
		if(StringUtil.isEmpty(response))
			return true;
		String strPlain = AppUtil.parsePlainXml(response);
		if(!StringUtil.isEmpty(strPlain)){
			intercepted = true;
			AppLog.logWarn("===strPlain===" + strPlain);
			onGetDataSuccess(strPlain);
		}
		return intercepted;
	}
	
	final void pareObject(String response) 
	{
		Gson gson = new Gson();
		Type type = getType();
		T t = null;

		// String or Object receives the raw text; for other types an empty response yields null
		// instead of a Gson parse.
		if (type == String.class || type == Object.class)
		{
			t = (T)response;
		}
		else
		{			
			if (response.equals(""))
			{
				t =  null;			
			}
			else
			{
				t = gson.fromJson(response, type);
			}
		}
		
		onGetDataSuccess(t);					
	}
}

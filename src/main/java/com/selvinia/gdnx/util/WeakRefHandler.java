/*
 * Handler that holds its context only weakly and drops messages once that context is a finishing
 * Activity. Otherwise it defers to Handler's default handling.
 */
package com.selvinia.gdnx.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用handler
 */
public class WeakRefHandler extends Handler {
	WeakReference<Context> mWeakContext;

	public WeakRefHandler(Context context) {
		super();

		mWeakContext = new WeakReference<Context>(context);
	}

	public WeakRefHandler(Context context, Handler.Callback callBack) {
		super(callBack);

		mWeakContext = new WeakReference<Context>(context);
	}

	@Override
	public void handleMessage(Message msg) {
		// The reference is read on each call; once the context has been collected, get() returns
		// null, the instanceof test fails and the message is not dropped here.
		if(mWeakContext.get() instanceof Activity &&((Activity) mWeakContext.get()).isFinishing()){
			AppLog.logWarn( "WeakRefHandler ==>" + mWeakContext.get().getClass().getSimpleName());
			return ;
		}
		
		if (mWeakContext == null) {
			AppLog.logWarn("WeakRefHandler ==>mWeakContext == null");
			return ;
		}
		
		super.handleMessage(msg);
	}
}

/*
 * Launched with "orderInfo" and "ORDERNO" extras, it starts PayRunnable on a new thread at once;
 * PayResultHandler then shows the outcome and finishes the activity.
 */
package com.brinevik.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import app.common.ResourceLookup;

/**
 *调取支付宝支付 
 *  
 */
public class ZfbPayActivity extends Activity {

	private static final int MSG_PAY_RESULT = 1;
	private static final int MSG_RETRY = 2;
	
	/**
	 * Created together with the activity object on the main thread, so messages from the payment
	 * thread are handled there.
	 */
	@SuppressLint("HandlerLeak") 
	Handler payHandler = new PayResultHandler(ZfbPayActivity.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceLookup.getIdentifier(
				this, "layout", "key_board_allkeyboard"));
	
		Intent callingIntent = getIntent();
		orderInfo = callingIntent.getStringExtra("orderInfo");
		orderNo = callingIntent.getStringExtra("ORDERNO");
		
		Runnable payRunnable = new PayRunnable(this);
		Thread payThread = new Thread(payRunnable);
		// Both fields are assigned before start(), so the worker thread sees their values.
		payThread.start();
	}
	

	String orderInfo;
	String orderNo;
	
 }

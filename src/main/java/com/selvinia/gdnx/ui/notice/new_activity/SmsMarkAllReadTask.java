package com.selvinia.gdnx.ui.notice.new_activity;

import android.content.ContentValues;

import com.selvinia.gdnx.bean.sql.SmsBean;

import org.litepal.LitePal;

class SmsMarkAllReadTask implements Runnable{
	final ShortMessageActivity activity;
	
	SmsMarkAllReadTask(ShortMessageActivity act){
		this.activity = act;
	}
	
	@Override
	public void run() {
		
		try {
			ContentValues values = new ContentValues();  
			values.put("isread", 1);  
			LitePal.updateAll(SmsBean.class, values,"isread=0");  
		} catch (Exception e) {
			
		}
		
		// MSG_MARKED_READ is sent even when the update throws, so the activity is notified either way.
		activity.mHandler.sendEmptyMessage(ShortMessageActivity.MSG_MARKED_READ);
	}

}

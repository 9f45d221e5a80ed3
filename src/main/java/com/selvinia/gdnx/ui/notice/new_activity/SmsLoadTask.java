package com.selvinia.gdnx.ui.notice.new_activity;

import android.os.Bundle;
import android.os.Message;

import com.selvinia.gdnx.bean.sql.SmsBean;

import java.util.List;

import org.litepal.LitePal;

/**
 * Reads one cached page, newest sendtime first, from the activity's offset, moves the offset past
 * the rows read, filters the page, and posts it as message 4 with the first-page flag in the bundle.
 */
class SmsLoadTask implements Runnable{
	final ShortMessageActivity activity;
	final boolean firstPageFlag;
	
	SmsLoadTask(ShortMessageActivity fragment, boolean firstPageFlag){
		this.activity  = fragment;
		this.firstPageFlag = firstPageFlag;
	}

	@Override
	public void run() {
		List<SmsBean> arr = LitePal.order("sendtime desc")
				.limit(activity.defaultPageSize)
				.offset(activity.offset)
				.find(SmsBean.class);
		activity.offset += arr.size();
		
		arr = activity.filterNewSms(arr);
		
		Message msg = Message.obtain();
		msg.obj = arr;
		Bundle bundle = new Bundle();
		bundle.putBoolean("firstpagefirstfragment",firstPageFlag);
		msg.setData(bundle);
		msg.what=ShortMessageActivity.MSG_LOCAL_DATA;
		activity.mHandler.sendMessage(msg);
	}

}

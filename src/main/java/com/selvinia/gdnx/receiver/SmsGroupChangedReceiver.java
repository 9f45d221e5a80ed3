/*
 * Base receiver that turns the two SMS group broadcasts declared here into onGroupAdded or
 * onGroupDeleted calls, each given the Mygroup stored under the "group" extra; subclasses supply
 * both callbacks.
 */
package com.selvinia.gdnx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.selvinia.gdnx.bean.sql.Mygroup;

public abstract class SmsGroupChangedReceiver extends BroadcastReceiver {

	public static final String ACTION_NEW_SMS_GROUP ="xwg.cc.com.action.newsmsgroupsucess";
	public static final String ACTION_DELETE_SMS_GROUP ="xwg.cc.com.action.deletesmsgroupsuccess";
	
	@Override
	public void onReceive(Context context, Intent intent) {

		// This is read before the action is checked, and when the extra is absent the callbacks
		// receive null.
		Mygroup g = (Mygroup) intent.getSerializableExtra("group");

		String action = intent.getAction();

		if (TextUtils.isEmpty(action)) {
			return;
		}

		if (action.equals(ACTION_NEW_SMS_GROUP)) {
			onGroupAdded(g);
		}else if(action.equals(ACTION_DELETE_SMS_GROUP)) {
			onGroupDeleted(g);
		}

	}

	public abstract void onGroupAdded(Mygroup group);
	public abstract void onGroupDeleted(Mygroup group);

}

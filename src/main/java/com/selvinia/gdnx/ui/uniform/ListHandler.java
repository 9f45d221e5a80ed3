/*
 * WeakRefHandler subclass tied to the goods list activity. Its handleMessage only delegates to the
 * superclass, so no message code gets its own handling here.
 */
package com.selvinia.gdnx.ui.uniform;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;

class ListHandler extends WeakRefHandler {
	final SchoolUniformGoodsListActivity activity;

	ListHandler(SchoolUniformGoodsListActivity goodsListActivity, Context context) {
		super(context);
		activity = goodsListActivity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
	}
}

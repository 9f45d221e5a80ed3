/*
 * Handles replies to the message SubMenuPopup sends for a "click" menu entry; a network failure
 * shows a toast through the popup's context and a timeout does nothing.
 */
package com.selvinia.gdnx.ui.widget;

import android.content.Context;

import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class StatusHttpHandler extends QGHttpHandler<MessageInfo> {

	/**
	 * Held for its context.
	 */
	final SubMenuPopup popup;

	StatusHttpHandler(SubMenuPopup popup, Context mContext, boolean isDialog) {
		super(mContext, isDialog);
		this.popup = popup;
	}

	@Override
	public void onNetWorkTimeOut() {
		
	}

	@Override
	public void onNetWorkFailure() {
		ToastUtil.showToast(popup.context, "网络连接失败，请检查您的网络设置");
	}

	@Override
	public void onGetDataSuccess(MessageInfo messageinfo) {
		if(messageinfo != null){
			messageinfo.getStatus();
		}
	}

}

/*
 * Worker thread started by ContactDetailHandler that saves each contact in the result through
 * AppUtil.saveContact and then broadcasts it as the userinfo extra of an Intent with a fixed
 * action. A null bean or an empty list sends nothing. Each broadcast follows its own save, so
 * receivers see contacts one at a time.
 */
package com.selvinia.gdnx.util;

import android.content.Intent;

import com.selvinia.gdnx.bean.ContactDetalBean;
import com.selvinia.gdnx.bean.sql.Contactinfo;

import java.util.List;

/**
 * 保存联系人并逐个广播通知的后台线程
 *
 */
class ContactBroadcastThread extends Thread {
	/** 发起请求的网络处理器 */
	final ContactDetailHandler handler;
	/** 通讯录数据 */
	final ContactDetalBean bean;

	/**
	 * 构造联系人保存及广播线程
	 *
	 * @param handler 发起请求的网络处理器
	 * @param bean 通讯录数据
	 */
	ContactBroadcastThread(ContactDetailHandler handler,
			ContactDetalBean bean) {
		this.handler = handler;
		this.bean = bean;
	}

	/** 线程体 */
	@Override
	public void run() {
		if (bean!=null) {
			List<Contactinfo> user = bean.user;
			if (user!=null && user.size()>0) {
				for (Contactinfo contactinfo : user) {
					AppUtil.saveContact(contactinfo);
					Intent intent = new Intent();
					intent.setAction("xwgcc.userinfo.getsuccess");
					// setPackage confines delivery to receivers in this app's own package.
					intent.setPackage(handler.context.getPackageName());
					intent.putExtra("userinfo", contactinfo);
					handler.context.sendBroadcast(intent);
				}
			}
		}
	}
}

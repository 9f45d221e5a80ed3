package com.selvinia.gdnx.util;

import com.selvinia.gdnx.bean.ContactDetalBean;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.ui.observer.GroupSubject;

import java.util.List;

/**
 * 保存通讯录线程
 *
 */
class ContactSaveThread extends Thread{
	/** 用于通讯录分组数据处理 */
	final ContactGroupHandler handler;
	/** 通讯录列表 */
	final ContactDetalBean bean;

	/**
	 * 保存通讯录线程
	 *
	 * @param handler 用于通讯录分组数据处理
	 * @param bean 通讯录列表
	 */
	ContactSaveThread(ContactGroupHandler handler,
			ContactDetalBean bean) {
		this.handler = handler;
		this.bean = bean;
	}

	/** 线程体*/
	@Override
	public void run() {
		try {
			// With a null bean, nothing is saved and listeners get no status at
			// all.
			if (bean!=null) {
				if (bean.user!=null && bean.user.size()>0) {
					List<Contactinfo> contacts = bean.user;
					for (Contactinfo con : contacts) {
						AppUtil.saveContact(con);
					}
				}
				// Listeners are notified only after every contact has been saved.
				GroupSubject.getInstance().notifyGroupStatus(
						handler.group, handler.key, bean.status);
			}
		} catch (Exception e) {
			// Any exception stops the remaining saves and skips the notification.
			e.printStackTrace();
		}
	}
}

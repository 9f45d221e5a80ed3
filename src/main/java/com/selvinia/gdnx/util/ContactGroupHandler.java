/*
 * Handles the group-contacts response and reports its outcome to GroupSubject listeners for the
 * given group and key. Status 1 starts a ContactSaveThread, which saves the contacts and then
 * sends that status itself; any other server status is forwarded at once. Network failure and
 * timeout are reported with the fixed codes 100006 and 100007.
 */
package com.selvinia.gdnx.util;

import android.content.Context;

import com.selvinia.gdnx.bean.ContactDetalBean;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.GroupSubject;

/**
 * 用于获取通讯录分组数据网络请求处理
 * 
 */
final class ContactGroupHandler extends QGHttpHandler<ContactDetalBean> {
	/** 通讯录分组对象 */
	final Mygroup group;
	/** 分组标记名称 */
	final String key;

	/**
	 * 
	 * @param context
	 *            上下文对象
	 * @param isdialog
	 *            是否显示请求等待对话框
	 * @param group
	 *            通讯录分组对象
	 * @param key
	 *            分组标记名称
	 */
	ContactGroupHandler(Context context,
			boolean isdialog, Mygroup group, String key) {
		super(context, isdialog);
		this.group = group;
		this.key = key;
	}

	/** 数据获取成功 */
	@Override
	public void onGetDataSuccess(ContactDetalBean bean) {
		int status = bean.status;
		if (status == 1) {
			new ContactSaveThread(this, bean).start();
		} else {
			GroupSubject.getInstance().notifyGroupStatus(group, key, status);
		}
	}

	/** 数据获取失败 */
	@Override
	public void onNetWorkFailure() {
		GroupSubject.getInstance().notifyGroupStatus(group, key,
				100006);
	}

	/** 数据获取超时 */
	@Override
	public void onNetWorkTimeOut() {
		GroupSubject.getInstance().notifyGroupStatus(group, key,
				100007);
	}
}

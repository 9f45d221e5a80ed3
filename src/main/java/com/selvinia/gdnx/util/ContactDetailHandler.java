/*
 * Receives the contact-detail response and, on success, starts a ContactBroadcastThread so that
 * saving and broadcasting run off the calling thread. The second context is the one that thread
 * uses to send broadcasts. Network failure and timeout are ignored.
 */
package com.selvinia.gdnx.util;

import android.content.Context;

import com.selvinia.gdnx.bean.ContactDetalBean;
import com.selvinia.gdnx.http.QGHttpHandler;

/**
 * 联系人详情网络请求数据处理
 * 
 */
final class ContactDetailHandler extends QGHttpHandler<ContactDetalBean> {
	/** 上下文对象 */
	final Context context;

	/**
	 * 构造网络请求数据处理
	 * 
	 * @param ctx
	 *            传给父类的上下文对象
	 * @param context
	 *            用于发送广播的上下文对象
	 */
	ContactDetailHandler(Context ctx, Context context) {
		super(ctx);
		this.context = context;
	}

	/** 数据获取成功 */
	@Override
	public void onGetDataSuccess(ContactDetalBean bean) {
		new ContactBroadcastThread(this, bean).start();
	}

	/** 网络请求失败 */
	@Override
	public void onNetWorkFailure() {
	}

	/** 网络请求超时 */
	@Override
	public void onNetWorkTimeOut() {
	}
}

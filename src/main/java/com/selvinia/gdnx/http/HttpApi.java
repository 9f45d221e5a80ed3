package com.selvinia.gdnx.http;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;

/**
 * The name some screens use for the app's API: every call is GdnxHttpApi's, plus the few
 * that these screens name differently.
 */
public class HttpApi extends GdnxHttpApi {

	private static HttpApi instance;

	public static synchronized HttpApi getInstance() {
		if (instance == null) {
			instance = new HttpApi();
		}
		return instance;
	}

	/** 修改个人资料: same request as editUserDetail (type 5 is the avatar url). */
	public void editUserInfo(Context context, String uuid, int type, String content,
			QGHttpHandler<StatusBean> handler) {
		editUserDetail(context, uuid, type, content, handler);
	}

	/** 登出 */
	public void logout(Context context, String uuid, QGHttpHandler<StatusBean> handler) {
		doLogout(context, uuid, handler);
	}
}

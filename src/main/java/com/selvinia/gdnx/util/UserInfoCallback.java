package com.selvinia.gdnx.util;

import android.content.Context;
import android.text.TextUtils;

import com.selvinia.gdnx.bean.UserInfoInSchoolBean;
import com.selvinia.gdnx.bean.sql.Clientuser;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * Handles the school user info response for UserInfoCache. On status 1 it picks the requested
 * value, stores the returned data on the user and saves it, then reports through ResultCallback.
 * Timeouts and network failures report "获取数据失败" to the callback.
 */
class UserInfoCallback extends QGHttpHandler<UserInfoInSchoolBean> {
	final UserInfoCache.ResultCallback callback;
	final Clientuser user;
	final Context context;
	final UserInfoCache cache;
	final String type;

	/**
	 * showDialog goes to the base handler; the last Context argument is the one stored and later
	 * used to save the user.
	 */
	UserInfoCallback(UserInfoCache cache, Context context, boolean showDialog, String type,
			UserInfoCache.ResultCallback callback, Clientuser user, Context applicationContext) {
		super(context, showDialog);
		this.cache = cache;
		this.type = type;
		this.callback = callback;
		this.user = user;
		this.context = applicationContext;
	}

	@Override
	public void onNetWorkTimeOut() {
		if (callback != null) {
			callback.failed("获取数据失败");
		}
	}

	@Override
	public void onNetWorkFailure() {
		if (callback != null) {
			callback.failed("获取数据失败");
		}
	}

	@Override
	public void onGetDataSuccess(UserInfoInSchoolBean data) {
		// A null response or a status other than 1 returns without calling the callback.
		if (data == null)
			return;
		if (data.getStatus() == 1) {
			// For the oid request the first class oid is preferred, with the top oid as a
			// fallback; for example, an empty first_classoid with topoid "12" gives "12".
			String content = "";
			if (!StringUtil.isEmpty(data.getFirst_classoid())) {
				content = data.getFirst_classoid();
			} else {
				content = data.getTopoid();
			}
			// The username request always takes the real name, even when an oid was found above.
			if (type.equals("username")) {
				content = data.getRealname();
			}
			// Both success and saving need a callback; with a null callback the user is neither
			// updated nor saved.
			if (!TextUtils.isEmpty(content) && callback != null) {
				user.userInfoInSchool = data;
				callback.success(content);
				// Saving after success writes the fetched data under the ccid, so later fetches
				// find it in the cache instead of asking the server again.
				cache.saveUser(context, user);
			} else {
				if (callback != null) {
					callback.failed("获取数据失败");
				}
			}
		}
	}
}

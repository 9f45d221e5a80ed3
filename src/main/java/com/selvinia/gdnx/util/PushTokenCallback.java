package com.selvinia.gdnx.util;

import android.content.Context;
import android.util.Log;

import com.umeng.message.IUmengRegisterCallback;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;

/**
 * Umeng push registration callback: on success it saves the device token in preferences under
 * "deviceToken" and uploads it to the server if the user is logged in; on failure it only logs the
 * code and description.
 */
final class PushTokenCallback implements IUmengRegisterCallback {
		final Context context;

		PushTokenCallback(Context context) {
			this.context = context;
		}

		@Override
		public void onSuccess(String deviceToken) {
			Log.i("xwg", "device token: " + deviceToken);
			SharePrefrenceUtil.getInstance(context).putString("deviceToken",
					deviceToken);
			// The token is saved first, so it is stored even when no login flag is set and nothing
			// is uploaded yet.
			boolean isLogin = SharePrefrenceUtil.getInstance(context)
					.getBoolean("isLogin", false);
			if (isLogin) {
				AppUtil.uploadDeviceToken(context);
			}
		}

		@Override
		public void onFailure(String failCode, String failDes) {
			Log.i("xwg", "register failed: " + failCode + " " + failDes);
		}
	}

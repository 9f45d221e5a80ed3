package com.selvinia.gdnx.util;

import android.content.Context;
import android.util.Log;

import com.umeng.message.IUmengRegisterCallback;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;

/**
 * Umeng push registration callback: on success it logs the token and saves it under "deviceToken",
 * then calls AppUtil.deleteDeviceToken if the login flag is set; on failure it only logs.
 */
final class UmengTokenCallback implements IUmengRegisterCallback {
		final Context context;

		UmengTokenCallback(Context context) {
			this.context = context;
		}

		@Override
		public void onSuccess(String deviceToken) {
			AppLog.logWarnTagged("xwg", "umeng device token: " + deviceToken);
			SharePrefrenceUtil.getInstance(context).putString("deviceToken", deviceToken);
			boolean isLogin = SharePrefrenceUtil.getInstance(context)
					.getBoolean("isLogin", false);
			// Unlike PushTokenCallback, which uploads the token, this branch calls the delete
			// routine.
			if (isLogin) {
				AppUtil.deleteDeviceToken(context);
			}
		}

		@Override
		public void onFailure(String failCode, String failDes) {
			Log.i("xwg", "register failed: " + failCode + " " + failDes);
		}
	}

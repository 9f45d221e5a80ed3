/*
 * Both methods only forward to ToastUtil's same-named methods, so what they return is decided
 * there.
 */
package com.selvinia.gdnx.util;

import android.content.Context;

/**
 * 系统版本和本应用的版本名 (支付请求里上报).
 */
public class DeviceUtil {

	public static String getOsVersion() {
		return ToastUtil.getOsVersion();
	}

	public static String getAppVersion(Context context) {
		return ToastUtil.getAppVersion(context);
	}
}

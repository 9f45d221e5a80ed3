/*
 * Maps the active connection reported by ConnectivityManager to NETWORK_NONE, NETWORK_MOBILE or
 * NETWORK_WIFI. isWifi, isMobile and isConnected all compare that one result, so any other
 * transport type counts as not connected.
 */
package com.selvinia.gdnx.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

	/**
	 * 没有网络
	 */
	public static final int NETWORK_NONE = -1;
	/**
	 * 移动网络
	 */
	public static final int NETWORK_MOBILE = 0;
	/**
	 * 无线网络
	 */
	public static final int NETWORK_WIFI = 1;

	public static final int NETWORK_TYPE_2 = 2;
	public static final int NETWORK_TYPE_3 = 3;
	public static final int NETWORK_TYPE_4 = 4;

	/**
	 * 获取当前的网络类型
	 *
	 * @return
	 */

	public static int getNetworkType(Context context) {
		try {
			ConnectivityManager connMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			// A missing active network and one reported unavailable both give the same result as
			// an unrecognised type.
			if (networkInfo == null || !networkInfo.isAvailable()) {
				return NETWORK_NONE;
			}

			int nType = networkInfo.getType();
			if (nType == ConnectivityManager.TYPE_MOBILE) {
				return NETWORK_MOBILE;
			} else if (nType == ConnectivityManager.TYPE_WIFI) {
				return NETWORK_WIFI;
			} else {
				return NETWORK_NONE;
			}
		} catch (Exception e) {
		}
		// Reached only when the lookup throws, for example on a null context. The literal 1 equals
		// NETWORK_WIFI, so isWifi and isConnected then return true.
		return 1;
	}

	/**
	 * 判断wifi网络
	 *
	 * @param context
	 * @return
	 */
	public static boolean isWifi(Context context) {
		return getNetworkType(context) == NETWORK_WIFI;
	}

	/**
	 * 判断2G3G网络
	 *
	 * @param context
	 * @return
	 */
	public static boolean isMobile(Context context) {
		return getNetworkType(context) == NETWORK_MOBILE;
	}

	/**
	 * 判断网络是否可用
	 *
	 * @param context
	 * @return
	 */
	public static boolean isConnected(Context context) {
		// Queries the system up to twice, once per helper, so the two answers can come from
		// different moments.
		return isMobile(context) || isWifi(context);
	}
}

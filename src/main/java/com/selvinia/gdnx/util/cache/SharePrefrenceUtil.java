package com.selvinia.gdnx.util.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The app's settings store (one SharedPreferences file). putBoolean2, putInt and putLong write
 * synchronously (commit), putString and putBoolean in the background (apply); putInt(key, ccid,
 * value) and getInt(key, ccid) keep one value per user, under key + ccid.
 */
public class SharePrefrenceUtil {

	public static final String PREFS_NAME = "xwgc_settings";

	private static SharePrefrenceUtil instance;

	private final SharedPreferences prefs;

	private SharePrefrenceUtil(Context context) {
		prefs = context.getApplicationContext() != null
				? context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
				: context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized SharePrefrenceUtil getInstance(Context context) {
		if (instance == null) {
			instance = new SharePrefrenceUtil(context);
		}
		return instance;
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	public String getString(String key) {
		return prefs.getString(key, "");
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).apply();
	}

	public void putBoolean2(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public boolean getBoolean(String key) {
		return prefs.getBoolean(key, false);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public void putInt(String key, String ccid, int value) {
		prefs.edit().putInt(key + ccid, value).commit();
	}

	public int getInt(String key) {
		return prefs.getInt(key, 0);
	}

	public int getInt(String key, String ccid) {
		return prefs.getInt(key + ccid, 0);
	}

	public void putLong(String key, long value) {
		prefs.edit().putLong(key, value).commit();
	}

	public long getLong(String key) {
		return prefs.getLong(key, 0L);
	}

	public long getLong(String key, long defValue) {
		return prefs.getLong(key, defValue);
	}

	public Map<String, ?> getAll() {
		return prefs.getAll();
	}

	/**
	 * After a login: the user with this ccid gets the default notification type (0: receive
	 * with sound) unless a type is already stored for them.
	 */
	public void reloadTypes(String ccid) {
		if (!prefs.contains("settype" + ccid)) {
			putInt("settype", ccid, 0);
		}
	}
}

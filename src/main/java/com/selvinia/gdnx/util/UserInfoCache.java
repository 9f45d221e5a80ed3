package com.selvinia.gdnx.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selvinia.gdnx.bean.UserTypeBean;
import com.selvinia.gdnx.bean.sql.Clientuser;
import com.selvinia.gdnx.http.GdnxHttpApi;

import java.util.List;

/**
 * Keeps users as Gson JSON in the "userinfocache" SharedPreferences, stored under each user's
 * ccid, and answers questions about a stored user's types. For class oid and real name, it returns
 * the cached value or asks the server. On a server success, UserInfoCallback writes the result
 * back into the user and calls saveUser, so the next lookup is served from preferences. Each
 * public method reloads preferences from the given Context.
 */
public class UserInfoCache {
	public static final String TYPE_CODE_20 = "20";
	public static final String TYPE_CODE_30 = "30";
	private static final String TYPE_USERNAME = "username";
	private static final String PREFS_NAME = "userinfocache";
	private static final String TYPE_OID = "oid";
	public static final String KEY_MULTIUSER = "multiuser";
	public static final String KEY_USERTYPES = "usertypes";
	public static final String KEY_SPECIALTYPES = "specialtypes";
	/**
	 * Used as the list index 0, which picks the first user type.
	 */
	public static final int KEY_ONE_PLACEHOLDER = 0;
	public static final int STATUS_ACTIVE = 1;

	/**
	 * volatile makes the double-checked locking in getInstance publish a fully built instance to
	 * other threads.
	 */
	private static volatile UserInfoCache instance;
	private SharedPreferences preferences;

	private UserInfoCache() {
	}

	public static UserInfoCache getInstance() {
		if (instance == null) {
			synchronized (UserInfoCache.class) {
				if (instance == null) {
					instance = new UserInfoCache();
				}
			}
		}
		return instance;
	}

	/**
	 * A null context returns early and keeps whatever SharedPreferences an earlier call loaded.
	 */
	private void initPreferences(Context context) {
		if (context == null) {
			return;
		}
		try {
			preferences = context.getSharedPreferences(PREFS_NAME,
					Context.MODE_PRIVATE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Besides the per-ccid record, it writes the multiuser, usertypes and specialtypes keys, which
	 * are shared by all users, so the most recently saved user overwrites them. An empty or null
	 * type list leaves the earlier value in place.
	 */
	public void saveUser(Context context, Clientuser user) {
		initPreferences(context);
		final String ccid = user.getCcid();
		final int multiuser = user.getMultiuser();
		List<UserTypeBean> usertypeList = user.usertype;
		List<String> specialtypeList = user.special_type;
		String usertypes = "";
		String specialtypes = "";
		com.google.gson.Gson gson = new com.google.gson.Gson();
		if (usertypeList != null && usertypeList.size() > 0) {
			usertypes = gson.toJson(usertypeList, new UserTypeListToken(this).getType());
		}
		if (specialtypeList != null && specialtypeList.size() > 0) {
			specialtypes = gson.toJson(specialtypeList,
					new StringListToken(this).getType());
		}
		preferences.edit().putInt(KEY_MULTIUSER, multiuser).apply();
		if (!TextUtils.isEmpty(usertypes)) {
			preferences.edit().putString(KEY_USERTYPES, usertypes).apply();
		}
		if (!TextUtils.isEmpty(specialtypes)) {
			preferences.edit().putString(KEY_SPECIALTYPES, specialtypes)
					.apply();
		}

		initPreferences(context);
		String userInfoStr = gson.toJson(user);
		// The full user JSON is stored under the user's ccid, which is the key getUser reads.
		preferences.edit().putString(user.getCcid(), userInfoStr).apply();
	}

	public Clientuser getUser(Context context, String ccid) {
		initPreferences(context);
		String userInfoStr = null;
		if (preferences.contains(ccid)) {
			userInfoStr = preferences.getString(ccid, null);
		}
		// Returns null when the ccid has no record or the stored string is empty.
		if (TextUtils.isEmpty(userInfoStr))
			return null;
		com.google.gson.Gson gson = new com.google.gson.Gson();
		return gson.fromJson(userInfoStr, Clientuser.class);
	}

	/**
	 * Returns the id of the first stored user type as a string, or null when there is no user or
	 * the type list is empty.
	 */
	public String getTopOid(Context context, String ccid) {
		String topoid = null;
		Clientuser user = getUser(context, ccid);
		if (user != null) {
			List<UserTypeBean> usertypeList = user.usertype;
			if (usertypeList != null && usertypeList.size() > 0) {
				UserTypeBean bean = usertypeList.get(KEY_ONE_PLACEHOLDER);
				topoid = String.valueOf(bean.id);
			}
		}
		return topoid;
	}

	public boolean isAvailable(Context context, String ccid) {
		// Always returns false, whatever user is stored.
		return false;

	}

	public boolean isSpecialType(Context context, String ccid) {
		boolean flag = false;
		Clientuser user = getUser(context, ccid);
		if (user != null) {
			List<String> specialtypeList = user.special_type;
			if (specialtypeList != null && specialtypeList.size() > 0) {
				for (int i = 0; i < specialtypeList.size(); i++) {
					// True if any entry equals "30"; the loop keeps going after a match, which
					// does not change the result.
					if (TextUtils.equals(specialtypeList.get(i), TYPE_CODE_30)) {
						flag = true;
					}
				}
			}
		}
		return flag;
	}

	public UserTypeBean getUserType(Context context, String ccid, String pid) {
		UserTypeBean bean = null;
		Clientuser user = getUser(context, ccid);
		if (user != null) {
			List<UserTypeBean> usertypeList = user.usertype;
			if (usertypeList != null && usertypeList.size() > 0) {
				// An empty or null pid returns the first type; otherwise the ids are compared as
				// strings.
				if (TextUtils.isEmpty(pid)) {
					return usertypeList.get(KEY_ONE_PLACEHOLDER);
				}
				for (int i = 0; i < usertypeList.size(); i++) {
					UserTypeBean ub = usertypeList.get(i);
					String pId = String.valueOf(ub.id);
					// There is no break, so with duplicate ids the last match wins; for ids [5, 7]
					// and pid "7" the second bean is returned, and for pid "9" the result is null.
					if (TextUtils.equals(pId, pid)) {
						bean = ub;
					}
				}

			}
		}
		return bean;
	}

	public UserTypeBean getDefaultUserType(Context context, String ccid) {
		return getUserType(context, ccid, "");
	}

	/**
	 * The callback is called either right away, when a class oid is cached or the user is missing,
	 * or later from the network response.
	 */
	public void fetchClassOid(Context context, String ccid, String topoid,
			ResultCallback listener) {
		final Clientuser user = getUser(context, ccid);
		if (user != null) {
			String oid = null;
			if (user.userInfoInSchool != null) {
				oid = user.userInfoInSchool.getFirst_classoid();
			}
			if (TextUtils.isEmpty(oid)) {
				requestUserInfo(user, context, ccid, topoid, listener, TYPE_OID);
			} else {
				if (listener != null) {
					listener.success(oid);
				}
			}
		} else {
			if (listener != null) {
				listener.failed("没有用户信息");
			}
		}
	}

	private void requestUserInfo(Clientuser user, Context context, String ccid,
			String topoid, ResultCallback listener, String type) {
		// The same context is passed both as the handler context and as the context later used to
		// save the user.
		GdnxHttpApi.getInstance().getUserInfoInSchool(context, ccid, topoid,
				new UserInfoCallback(this, context, true, type, listener, user,
						context));
	}

	/**
	 * Works like fetchClassOid, but checks the cached real name and asks for the username type.
	 */
	public void fetchUserName(Context context, String ccid, String topoid,
			ResultCallback listener) {
		Clientuser user = getUser(context, ccid);
		if (user != null) {
			String userName = null;
			if (user.userInfoInSchool != null) {
				userName = user.userInfoInSchool.getRealname();
			}
			if (TextUtils.isEmpty(userName)) {
				requestUserInfo(user, context, ccid, topoid, listener,
						TYPE_USERNAME);
			} else {
				if (listener != null) {
					listener.success(userName);
				}
			}
		} else {
			if (listener != null) {
				listener.failed("没有用户信息");
			}
		}
	}

	public interface ResultCallback {
		/**
		 * The parameter carries whichever value was requested: a class oid, a top oid or a real
		 * name.
		 */
		void success(String oid);

		void failed(String message);
	}
}

package com.selvinia.gdnx.util;

import com.selvinia.gdnx.bean.UserTypeBean;

import java.util.List;

/**
 * Binds the superclass type argument to List<UserTypeBean>; saveUser passes getType() of an instance
 * when writing the user-type list.
 */
class UserTypeListToken extends com.google.gson.reflect.TypeToken<List<UserTypeBean>> {
	final UserInfoCache cache;

	UserTypeListToken(UserInfoCache cache) {
		this.cache = cache;
	}
}

package com.selvinia.gdnx.util;

import java.util.List;

/**
 * Binds the superclass type argument to List<String>; saveUser passes getType() of an instance when
 * writing the special-type list.
 */
class StringListToken extends com.google.gson.reflect.TypeToken<List<String>> {
	final UserInfoCache cache;

	StringListToken(UserInfoCache cache) {
		this.cache = cache;
	}
}

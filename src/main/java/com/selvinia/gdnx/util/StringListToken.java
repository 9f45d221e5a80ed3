package com.selvinia.gdnx.util;

import java.util.List;

/**
 * Binds the superclass type argument to List<String>; saveUser passes b() of an instance when
 * writing the special-type list.
 */
class StringListToken extends d.c.a.c.a_2<List<String>> {
	final UserInfoCache cache;

	StringListToken(UserInfoCache cache) {
		this.cache = cache;
	}
}

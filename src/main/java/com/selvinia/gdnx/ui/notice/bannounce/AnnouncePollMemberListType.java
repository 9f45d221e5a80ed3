/*
 * Gson type token capturing List<String>, the same shape as the poll id token, for deserializing
 * string arrays.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class AnnouncePollMemberListType extends TypeToken<List<String>> {
	final AnnouncePollListActivity activity;

	AnnouncePollMemberListType(AnnouncePollListActivity activity) {
		super();
		this.activity = activity;
	}
}

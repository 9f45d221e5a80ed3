/*
 * Gson type token capturing List<String>, so a JSON string array can be deserialized with its
 * element type kept.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class AnnouncePollIdListType extends TypeToken<List<String>> {
	final AnnouncePollListActivity activity;

	AnnouncePollIdListType(AnnouncePollListActivity activity) {
		super();
		this.activity = activity;
	}
}

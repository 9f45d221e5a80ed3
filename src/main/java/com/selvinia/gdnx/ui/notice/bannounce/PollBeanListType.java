/*
 * Gson type token capturing List<PollBean>, so a JSON poll array deserializes into typed PollBean
 * objects.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import com.google.gson.reflect.TypeToken;
import com.selvinia.gdnx.bean.PollBean;

import java.util.List;

class PollBeanListType extends TypeToken<List<PollBean>> {
	final AnnouncePollListActivity activity;

	PollBeanListType(AnnouncePollListActivity activity) {
		super();
		this.activity = activity;
	}
}

/*
 * Subclassing TypeToken keeps the generic type List<AnnounceMediaBean> at runtime so Gson can
 * build that list from JSON.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import com.selvinia.gdnx.bean.sql.AnnounceMediaBean;

import java.util.List;

class AnnounceMediaListType extends com.google.gson.reflect.TypeToken<List<AnnounceMediaBean>> {
	final BannounceDetailActivityNew activity;

	AnnounceMediaListType(BannounceDetailActivityNew activity) {
		this.activity = activity;
	}
}

/*
 * Gson type token capturing List<AnnounceMediaBean>, so a JSON array of media entries can
 * deserialize into typed beans.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import com.google.gson.reflect.TypeToken;
import com.selvinia.gdnx.bean.sql.AnnounceMediaBean;

import java.util.List;

class PlayAnnounceMediaListType extends TypeToken<List<AnnounceMediaBean>> {
	final BannounceDetailActivityNew activity;

	PlayAnnounceMediaListType(BannounceDetailActivityNew activity) {
		super();
		this.activity = activity;
	}
}

package com.selvinia.gdnx.ui.notice.bannounce;

import com.selvinia.gdnx.bean.sql.AnnounceMediaBean;

import java.util.List;

/**
 * Subclassing records List<AnnounceMediaBean> as the generic superclass, which reflection can read
 * at runtime.
 */
class AnnounceMediaListType extends d.c.a.c.a_2<List<AnnounceMediaBean>> {
	final BannounceDetailActivityNew activity;

	AnnounceMediaListType(BannounceDetailActivityNew activity) {
		this.activity = activity;
	}
}

package com.selvinia.gdnx.ui.adapter;

import com.selvinia.gdnx.bean.MediaBean;

import java.util.List;

/**
 * The concrete List<MediaBean> type argument is kept in this subclass's generic superclass.
 */
class MediaListTypeToken2 extends com.google.gson.reflect.TypeToken<List<MediaBean>> {
	final SchoolUniformShopCartListAdapter owner;

	MediaListTypeToken2(SchoolUniformShopCartListAdapter owner_) {
		super();
		owner = owner_;
	}
}

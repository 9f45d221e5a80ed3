/*
 * Subclasses Gson's TypeToken so that getType() yields List<MediaBean> for parsing a JSON media
 * list, and keeps a reference to the owning adapter.
 */
package com.selvinia.gdnx.ui.adapter;

import com.selvinia.gdnx.bean.MediaBean;

import java.util.List;

class ShopCartMediaListTypeToken extends com.google.gson.reflect.TypeToken<List<MediaBean>> {
	final SchoolUniformShopCartListAdapter owner;

	ShopCartMediaListTypeToken(SchoolUniformShopCartListAdapter owner_) {
		super();
		owner = owner_;
	}
}

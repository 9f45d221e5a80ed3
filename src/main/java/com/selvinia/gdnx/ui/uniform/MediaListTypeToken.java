/*
 * Gson TypeToken subclass capturing List<MediaBean> as its generic type, so Gson can turn a media
 * JSON array into MediaBean objects.
 */
package com.selvinia.gdnx.ui.uniform;

import com.selvinia.gdnx.bean.MediaBean;

import java.util.List;

class MediaListTypeToken extends com.google.gson.reflect.TypeToken<List<MediaBean>> {
	final SchoolUniformGoodsDetailActivity activity;
	
	MediaListTypeToken(SchoolUniformGoodsDetailActivity goodsDetailActivity){
		activity =goodsDetailActivity;
	}
}

/*
 * Captures the generic type List<MediaBean> in a TypeToken subclass, so Gson can read a JSON array
 * into MediaBean objects.
 */
package com.selvinia.gdnx.ui.adapter;

import com.selvinia.gdnx.bean.MediaBean;

import java.util.List;

class MediaListTypeToken extends com.google.gson.reflect.TypeToken<List<MediaBean>> {
    final UniformGoodsAdapter adapter;

    MediaListTypeToken(UniformGoodsAdapter uniformGoodsAdapter) {
        adapter = uniformGoodsAdapter;
    }
}

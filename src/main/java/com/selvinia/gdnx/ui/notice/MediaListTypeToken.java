/*
 * Subclassing Gson's TypeToken with a concrete argument keeps List<MediaBean> available at
 * runtime, so a JSON array can be parsed into that list type.
 */
package com.selvinia.gdnx.ui.notice;

import com.google.gson.reflect.TypeToken;
import com.selvinia.gdnx.bean.MediaBean;

import java.util.List;

class MediaListTypeToken extends TypeToken<List<MediaBean>> {

    final HomeWorkDetail activity;

    MediaListTypeToken(HomeWorkDetail activity) {
        this.activity = activity;
    }
}

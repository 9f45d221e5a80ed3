package com.selvinia.gdnx.ui.notice.bannounce;

import com.selvinia.gdnx.bean.MediaBean;

import java.util.List;

/**
 * Gson type token for List<MediaBean>, the media of a picture announce.
 */
class PictureMediaListType extends com.google.gson.reflect.TypeToken<List<MediaBean>> {

    final BannounceDetailActivityNew activity;

    PictureMediaListType(BannounceDetailActivityNew activity) {
        this.activity = activity;
    }
}

package com.selvinia.gdnx.ui.notice.bannounce;

import com.selvinia.gdnx.bean.MediaBean;

import java.util.List;

/**
 * Holds the detail activity so that loader callbacks can reach it.
 */
class MediaListLoaderB extends com.google.gson.reflect.TypeToken<List<MediaBean>> {

    final BannounceDetailActivityNew activity;

    MediaListLoaderB(BannounceDetailActivityNew activity) {
        this.activity = activity;
    }
}

package com.selvinia.gdnx.ui.notice.bannounce;

import com.selvinia.gdnx.bean.MediaBean;

import java.util.List;

/**
 * Holds the detail activity so that loader callbacks can reach it.
 */
class MediaListLoaderB extends d.c.a.c.a_2<List<MediaBean>> {

    final BannounceDetailActivityNew activity;

    MediaListLoaderB(BannounceDetailActivityNew activity) {
        this.activity = activity;
    }
}

package com.selvinia.gdnx.ui.notice.bannounce;

import com.google.gson.reflect.TypeToken;
import com.selvinia.gdnx.bean.PollBean;

import java.util.List;

// Gson type of a list of poll options
class PollListType extends TypeToken<List<PollBean>> {
    /**
     * A subclass is needed so Gson can read List<PollBean> despite erasure.
     */
    final BannounceDetailActivityNew activity;

    PollListType(BannounceDetailActivityNew bannounceDetailActivityNew) {
        activity = bannounceDetailActivityNew;
    }
}

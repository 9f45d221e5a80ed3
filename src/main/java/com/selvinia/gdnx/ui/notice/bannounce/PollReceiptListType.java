package com.selvinia.gdnx.ui.notice.bannounce;

import com.google.gson.reflect.TypeToken;

import java.util.List;

// Gson type of the stored list of ccids that have already receipted
class PollReceiptListType extends TypeToken<List<String>> {
    /**
     * A subclass is needed so Gson can recover List<String> at runtime despite erasure.
     */
    final PollSubmitHandler handler;

    PollReceiptListType(PollSubmitHandler pollSubmitHandler) {
        handler = pollSubmitHandler;
    }
}

package com.selvinia.gdnx.ui.notice.bannounce;

import com.google.gson.reflect.TypeToken;
import com.selvinia.gdnx.bean.PollBean;

import java.util.List;

// Gson type of a list of poll options
class ReceiptPollListType extends TypeToken<List<PollBean>> {
    /**
     * Subclassed so Gson gets List<PollBean> at runtime despite erasure.
     */
    final AnnounceReceiptActivity activity;

    ReceiptPollListType(AnnounceReceiptActivity announceReceiptActivity) {
        activity = announceReceiptActivity;
    }
}

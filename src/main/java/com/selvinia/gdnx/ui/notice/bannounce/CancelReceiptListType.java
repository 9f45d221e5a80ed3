package com.selvinia.gdnx.ui.notice.bannounce;

import com.google.gson.reflect.TypeToken;

import java.util.List;

// Gson type of the stored list of ccids that have already receipted
class CancelReceiptListType extends TypeToken<List<String>> {
    /**
     * Subclassed so Gson gets List<String> at runtime despite erasure.
     */
    final ReceiptCancelHandler handler;

    CancelReceiptListType(ReceiptCancelHandler receiptCancelHandler) {
        handler = receiptCancelHandler;
    }
}

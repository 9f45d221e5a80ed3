package com.selvinia.gdnx.ui.notice.bannounce;

import com.google.gson.reflect.TypeToken;

import java.util.List;

// Gson type of the stored list of ccids that have already receipted
class FileReceiptListType extends TypeToken<List<String>> {
    /**
     * Subclassed so Gson can recover List<String> despite erasure.
     */
    final FileSubmitHandler handler;

    FileReceiptListType(FileSubmitHandler fileSubmitHandler) {
        handler = fileSubmitHandler;
    }
}

/*
 * Gson type token subclass that captures List<String>, so Gson can parse a JSON array into a list
 * of strings.
 */
package com.selvinia.gdnx.ui.uniform;

import java.util.List;

class StringListTypeToken extends com.google.gson.reflect.TypeToken<List<String>> {
    final SchoolUniformGoodsDetailActivity activity;

    StringListTypeToken(SchoolUniformGoodsDetailActivity activity) {
        this.activity = activity;
    }
}

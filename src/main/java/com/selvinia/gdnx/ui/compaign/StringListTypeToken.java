/*
 * Gson type token for List<String>, used to parse and rewrite a campaign's JSON submits list.
 */
package com.selvinia.gdnx.ui.compaign;

import java.util.List;

class StringListTypeToken extends com.google.gson.reflect.TypeToken<List<String>> {
    final DeleteSubmitHttpHandler outer;

    StringListTypeToken(DeleteSubmitHttpHandler deleteSubmitHttpHandler) {
        this.outer = deleteSubmitHttpHandler;
    }
}

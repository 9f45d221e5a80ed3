/*
 * Gson type token that captures List<String>, used to parse a campaign's stored submit list.
 */
package com.selvinia.gdnx.ui.compaign;

import java.util.List;

class SubmitListTypeToken extends com.google.gson.reflect.TypeToken<List<String>> {

    final SubmitFileHandler handler;

    SubmitListTypeToken(SubmitFileHandler handler) {
        this.handler = handler;
    }
}

/*
 * Gson type token that captures List<CompaignMediaBean>, so the generic element type survives
 * erasure when JSON media lists are parsed.
 */
package com.selvinia.gdnx.ui.compaign;

import com.selvinia.gdnx.bean.sql.CompaignMediaBean;

import java.util.List;

class CompaignMediaListTypeToken extends com.google.gson.reflect.TypeToken<List<CompaignMediaBean>> {

    final CompaignDetail detail;

    CompaignMediaListTypeToken(CompaignDetail detail) {
        this.detail = detail;
    }
}

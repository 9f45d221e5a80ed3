/*
 * Gson type token that captures the generic type List<MediaBean> so media lists can be
 * deserialised, and keeps a reference to its adapter.
 */
package com.selvinia.gdnx.ui.adapter;

import com.google.gson.reflect.TypeToken;
import com.selvinia.gdnx.bean.MediaBean;

import java.util.List;

class ShopCartSubmitMediaListTypeToken extends TypeToken<List<MediaBean>> {
        final SchoolUniformShopCartSubmitListAdapter adapter;

        ShopCartSubmitMediaListTypeToken(SchoolUniformShopCartSubmitListAdapter adapter) {
            this.adapter = adapter;
        }
    }

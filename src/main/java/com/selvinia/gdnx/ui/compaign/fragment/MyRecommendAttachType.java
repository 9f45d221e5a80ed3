/*
 * Gson type token for List<CompainWorkAttach>: subclassing fixes the generic argument so Gson can
 * read it at runtime; it also keeps the my-recommend fragment.
 */
package com.selvinia.gdnx.ui.compaign.fragment;

import com.google.gson.reflect.TypeToken;
import com.selvinia.gdnx.bean.CompainWorkAttach;

import java.util.List;

class MyRecommendAttachType extends TypeToken<List<CompainWorkAttach>> {

    MyRecommendAttachType(CompaignMyRecommendFragment fragment) {
        super();
        this.fragment = fragment;
    }

    final CompaignMyRecommendFragment fragment;
}

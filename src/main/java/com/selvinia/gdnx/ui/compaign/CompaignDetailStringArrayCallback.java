package com.selvinia.gdnx.ui.compaign;

import com.google.gson.reflect.TypeToken;

/**
 * Holds the detail screen for a String array callback and overrides nothing.
 */
class CompaignDetailStringArrayCallback extends TypeToken<String[]> {

    final CompaignDetail activity;

    CompaignDetailStringArrayCallback(CompaignDetail activity) {
        this.activity = activity;
    }
}

package com.selvinia.gdnx.ui.compaign;

import com.google.gson.reflect.TypeToken;

/**
 * Type token for a String array read from JSON; it holds the detail screen and overrides nothing.
 */
class StringArrayTypeToken extends TypeToken<String[]> {

    final CompaignDetail activity;

    StringArrayTypeToken(CompaignDetail activity) {
        this.activity = activity;
    }
}

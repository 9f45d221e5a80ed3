package com.selvinia.gdnx.ui.compaign;

import d.c.a.c.a_2;

/**
 * Holds the detail screen for a String array callback and overrides nothing.
 */
class CompaignDetailStringArrayCallback extends a_2<String[]> {

    final CompaignDetail activity;

    CompaignDetailStringArrayCallback(CompaignDetail activity) {
        this.activity = activity;
    }
}

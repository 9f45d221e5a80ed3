/*
 * Gson type token that captures List<String>, so the generic element type survives JSON parsing.
 */
package com.selvinia.gdnx.ui.photo;

import java.util.List;

class AlbumListTypeToken extends com.google.gson.reflect.TypeToken<List<String>> {
    final AblumListActivity activity;

    AlbumListTypeToken(AblumListActivity activity) {
        this.activity = activity;
    }
}

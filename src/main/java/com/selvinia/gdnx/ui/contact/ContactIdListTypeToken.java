/*
 * Gson type token for List<String>; subclassing keeps the generic argument available so JSON
 * arrays deserialize as string lists.
 */
package com.selvinia.gdnx.ui.contact;

import java.util.List;

class ContactIdListTypeToken extends com.google.gson.reflect.TypeToken<List<String>> {
    final ContactBaseActivity activity;

    ContactIdListTypeToken(ContactBaseActivity activity) {
        this.activity = activity;
    }
}

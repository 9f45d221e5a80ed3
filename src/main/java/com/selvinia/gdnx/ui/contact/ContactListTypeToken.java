/*
 * Gson type token for List<String>; subclassing keeps the generic argument available at runtime
 * for deserializing string lists.
 */
package com.selvinia.gdnx.ui.contact;

import java.util.List;

class ContactListTypeToken extends com.google.gson.reflect.TypeToken<List<String>> {
    final ContactBaseActivity activity;

    ContactListTypeToken(ContactBaseActivity activity) {
        this.activity = activity;
    }
}

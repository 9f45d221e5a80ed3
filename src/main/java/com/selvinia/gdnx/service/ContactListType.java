/*
 * A Gson TypeToken subclass that captures List<String> as a type, so Gson can turn a JSON array
 * into a list of strings; it also holds the service.
 */
package com.selvinia.gdnx.service;

import java.util.List;

class ContactListType extends com.google.gson.reflect.TypeToken<List<String>> {
    final XwgService service;

    ContactListType(XwgService service) {
        super();
        this.service = service;
    }
}

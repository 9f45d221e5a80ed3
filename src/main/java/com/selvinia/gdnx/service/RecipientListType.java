package com.selvinia.gdnx.service;

import java.util.List;

class RecipientListType extends d.c.a.c.a_2<List<String>> {
    final XwgService service;

    RecipientListType(XwgService service) {
        super();
        this.service = service;
    }
}

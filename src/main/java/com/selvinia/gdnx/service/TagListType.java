package com.selvinia.gdnx.service;

import java.util.List;

class TagListType extends d.c.a.c.a_2<List<String>> {
    final XwgService service;

    TagListType(XwgService service) {
        super();
        this.service = service;
    }
}

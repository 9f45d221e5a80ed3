package com.selvinia.gdnx.ui.compaign;

import java.util.List;

/**
 * Created by DeleteSubmitHttpHandler when it reads the compaign's submits list.
 */
class StringListTypeToken extends d.c.a.c.a_2<List<String>> {
    final DeleteSubmitHttpHandler outer;

    StringListTypeToken(DeleteSubmitHttpHandler deleteSubmitHttpHandler) {
        this.outer = deleteSubmitHttpHandler;
    }
}

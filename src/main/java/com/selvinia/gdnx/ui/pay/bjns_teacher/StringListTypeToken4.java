package com.selvinia.gdnx.ui.pay.bjns_teacher;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type token for List<String>, used to parse the stored order number list.
 */
class StringListTypeToken4 extends TypeToken<List<String>> {
    final RechargeHandler outer;

    StringListTypeToken4(RechargeHandler outer) {
        this.outer = outer;
    }
}

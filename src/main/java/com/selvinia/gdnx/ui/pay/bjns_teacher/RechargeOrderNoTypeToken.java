package com.selvinia.gdnx.ui.pay.bjns_teacher;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type token for List<String>, used to parse the stored order number list.
 */
class RechargeOrderNoTypeToken extends TypeToken<List<String>> {
    final RechargeHandler outer;

    RechargeOrderNoTypeToken(RechargeHandler outer) {
        this.outer = outer;
    }
}

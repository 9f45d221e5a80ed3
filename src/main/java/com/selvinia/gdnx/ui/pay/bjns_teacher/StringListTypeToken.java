/*
 * Subclassing TypeToken fixes List<String> as the type that Gson reads back through getType().
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken extends TypeToken<List<String>> {
    final WithdrawalHandler handler;

    StringListTypeToken(WithdrawalHandler handler) {
        this.handler = handler;
    }
}

package com.selvinia.gdnx.ui.pay.bjns_teacher;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The subclass keeps List<String> as a runtime type for Gson.
 */
class StringListTypeToken extends TypeToken<List<String>> {
    final WithdrawalHandler owner$;

    StringListTypeToken(WithdrawalHandler this$0) {
        this.owner$ = this$0;
    }
}

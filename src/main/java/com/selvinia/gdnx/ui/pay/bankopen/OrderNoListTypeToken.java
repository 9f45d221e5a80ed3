/*
 * Gives Gson the List<String> type used to parse stored withdrawal order numbers.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class OrderNoListTypeToken extends TypeToken<List<String>> {
    final WithdrawalsHandler outer;

    OrderNoListTypeToken(final WithdrawalsHandler outer) {
        super();
        this.outer = outer;
    }
}

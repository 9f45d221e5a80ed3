package com.selvinia.gdnx.ui.pay.bjns_teacher;

import java.util.List;

// Captures the generic List<String> type for JSON parsing.
class WithdrawOrderNoListTypeToken extends com.google.gson.reflect.TypeToken<List<String>> {
    /**
     * Set by the constructor and never read inside this class.
     */
    final OrderListTeacherActivity activity;

    WithdrawOrderNoListTypeToken(OrderListTeacherActivity activity) {
        this.activity = activity;
    }
}

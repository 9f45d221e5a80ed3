/*
 * Subclasses Gson's TypeToken so that getType() yields List<String> for parsing a JSON string
 * array. It also keeps an OrderListTeacherActivity reference.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * @描述 List<String> 的类型标记
 *
 */

class RechargeOrderNoListTypeToken extends TypeToken<List<String>> {
        final OrderListTeacherActivity activity;

        RechargeOrderNoListTypeToken(OrderListTeacherActivity activity) {
            this.activity = activity;
        }
    }

package com.selvinia.gdnx.ui.pay.bjns_teacher;

import java.util.List;

import d.c.a.c.a_2;

/**
 * @描述 List<String> 的类型标记
 *
 */

class StringListTypeToken2 extends a_2<List<String>> {
        final OrderListTeacherActivity activity;

        /**
         * Keeps the activity that created it; the type argument is List<String>.
         */
        StringListTypeToken2(OrderListTeacherActivity activity) {
            this.activity = activity;
        }
    }

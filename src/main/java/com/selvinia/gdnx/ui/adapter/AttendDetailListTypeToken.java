/*
 * Captures the generic type List<AttendReportSingleDetailBean> through a TypeToken subclass so
 * Gson can serialize the list by element type; it also holds the creating listener.
 */
package com.selvinia.gdnx.ui.adapter;

import com.google.gson.reflect.TypeToken;
import com.selvinia.gdnx.bean.AttendReportSingleDetailBean;

import java.util.List;

class AttendDetailListTypeToken extends TypeToken<List<AttendReportSingleDetailBean>> {
    final AttendReportDetailClickListener outer;

    AttendDetailListTypeToken(AttendReportDetailClickListener clickListener) {
        this.outer = clickListener;
    }
}

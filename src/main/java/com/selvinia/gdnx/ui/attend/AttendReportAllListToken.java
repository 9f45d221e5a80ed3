/*
 * Gson type token that carries the generic type List<AttendReportSingleBean> for deserialization
 * and keeps a reference to the report detail activity.
 */
package com.selvinia.gdnx.ui.attend;

import com.google.gson.reflect.TypeToken;
import com.selvinia.gdnx.bean.AttendReportSingleBean;

import java.util.List;

class AttendReportAllListToken extends TypeToken<List<AttendReportSingleBean>> {

    final AttenReportAllDetail activity;

    AttendReportAllListToken(AttenReportAllDetail activity) {
        this.activity = activity;
    }
}

/*
 * Captures the generic type List<Schedule> for Gson through a TypeToken subclass, holding the
 * CourseListAdapter that created it.
 */
package com.selvinia.gdnx.ui.adapter;

import com.google.gson.reflect.TypeToken;
import com.selvinia.gdnx.bean.Schedule;

import java.util.List;

class ScheduleListTypeToken extends TypeToken<List<Schedule>> {
    final CourseListAdapter outer;

    ScheduleListTypeToken(CourseListAdapter adapter) {
        this.outer = adapter;
    }
}

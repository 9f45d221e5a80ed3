package com.selvinia.gdnx.ui.course;

import com.selvinia.gdnx.bean.Schedule;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Fixes List<Schedule> as the target type for bindSchedules, through getType().
 */
class ScheduleListType extends TypeToken<List<Schedule>> {
    final CourseDetailActivity activity;

    ScheduleListType(CourseDetailActivity activity) {
        super();
        this.activity = activity;
    }
}

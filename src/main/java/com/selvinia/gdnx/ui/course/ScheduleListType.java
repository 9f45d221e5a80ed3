package com.selvinia.gdnx.ui.course;

import com.selvinia.gdnx.bean.Schedule;

import d.c.a.c.a_2;

import java.util.List;

/**
 * Fixes List<Schedule> as the target type for bindSchedules, through b().
 */
class ScheduleListType extends a_2<List<Schedule>> {
    final CourseDetailActivity activity;

    ScheduleListType(CourseDetailActivity activity) {
        super();
        this.activity = activity;
    }
}

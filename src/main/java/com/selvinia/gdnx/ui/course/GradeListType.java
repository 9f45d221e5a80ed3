package com.selvinia.gdnx.ui.course;

import com.selvinia.gdnx.bean.sql.LessonGradeBean;

import d.c.a.c.a_2;

import java.util.List;

/**
 * Fixes the Grade list as the target type for bindGrades, through b().
 */
class GradeListType extends a_2<List<LessonGradeBean.Grade>>{
    final CourseDetailActivity activity;

    GradeListType(CourseDetailActivity activity) {
        super();
        this.activity = activity;
    }

}

package com.selvinia.gdnx.ui.course;

import com.selvinia.gdnx.bean.sql.LessonGradeBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Fixes the Grade list as the target type for bindGrades, through getType().
 */
class GradeListType extends TypeToken<List<LessonGradeBean.Grade>>{
    final CourseDetailActivity activity;

    GradeListType(CourseDetailActivity activity) {
        super();
        this.activity = activity;
    }

}

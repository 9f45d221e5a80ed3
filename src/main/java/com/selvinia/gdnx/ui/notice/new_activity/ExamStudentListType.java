package com.selvinia.gdnx.ui.notice.new_activity;

import com.selvinia.gdnx.bean.ScoreStudentBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Fixes TypeToken's type argument to List<ScoreStudentBean> and adds only the activity reference.
 */
class ExamStudentListType extends TypeToken<List<ScoreStudentBean>> {
    final ExamActivity activity;

    ExamStudentListType(ExamActivity activity) {
        this.activity = activity;
    }
}

/*
 * A Gson TypeToken subclass whose generic supertype is List of ScoreStudentBean, so Gson can read
 * a parameterized list type from it when parsing JSON.
 */
package com.selvinia.gdnx.ui.notice.score;

import com.selvinia.gdnx.bean.ScoreStudentBean;

import java.util.List;

class ScoreStudentListType extends com.google.gson.reflect.TypeToken<List<ScoreStudentBean>> {

    final ScoreDetailActivity activity;

    ScoreStudentListType(ScoreDetailActivity activity) {
        this.activity = activity;
    }

}

/*
 * Posted by LessonListHandler once a non-empty lesson list arrives: on the activity handler's
 * thread it has the activity save the lessons, then reports the saved list back to that handler as
 * MSG_LOAD_MORE.
 */
package com.selvinia.gdnx.ui.course;

import android.os.Message;

import com.selvinia.gdnx.bean.LessonListResultBean;
import com.selvinia.gdnx.bean.sql.LessonBean;

import java.io.Serializable;
import java.util.List;

/**
 * FileName: LessonSaveRunnable
 */
 class LessonSaveRunnable implements Runnable {

    final LessonListResultBean result;
    final LessonListHandler owner;

    LessonSaveRunnable(LessonListHandler owner, LessonListResultBean bean) {
        this.owner = owner;
        this.result = bean;
    }

    @Override
    public void run() {
        List<LessonBean> listData = owner.activity.saveLessons(result.list);
        // arg1 carries the owner's requestMode, so the receiver can tell which request the list
        // answers; arg2 is fixed at -1.
        Message.obtain(owner.activity.mHandler, CourseListActivity.MSG_LOAD_MORE, owner.requestMode, -1, (Serializable) listData).sendToTarget();
    }
}

/*
 * Handles the detail reply started by CourseDetailActivity.loadLessonDetail. A status of 1 with an
 * item replaces the activity's lesson with the server copy, saves it by lid, redraws and notifies
 * LessonSubject. A status of -1 deletes the local lesson and tells LessonSubject its lid. Any
 * other reply changes nothing.
 */
package com.selvinia.gdnx.ui.course;

import android.content.Context;

import com.selvinia.gdnx.bean.LessonItemBean;
import com.selvinia.gdnx.bean.sql.LessonGradeBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.LessonSubject;
import com.selvinia.gdnx.util.ToastUtil;

import com.google.gson.Gson;

class LessonDetailHandler extends QGHttpHandler<LessonItemBean> {
    final CourseDetailActivity activity;

    LessonDetailHandler(CourseDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(LessonItemBean infoList) {
        if (infoList != null && infoList.item != null && infoList.status == 1) {
            LessonGradeBean bean = infoList.item;
            bean.setLid(bean._id);
            // Left places, apply status and registration are carried over from the current lesson,
            // so none of these three comes from the detail reply.
            infoList.item.setLeft_num(activity.lesson.getLeft_num());
            infoList.item.setApply_status(activity.lesson.getApply_status());
            infoList.item.setIs_register(activity.lesson.getIs_register());
            // Lists are stored as JSON strings because bindSchedules and bindGrades parse them
            // back from these fields.
            infoList.item.setSchedules(new Gson().toJson(infoList.item.schedule));
            infoList.item.setMemberlists(new Gson().toJson(infoList.item.memberlist));
            infoList.item.setGradess(new Gson().toJson(infoList.item.grades));
            activity.lesson = LessonGradeBean.getLessonBean(infoList.item);
            activity.lesson.updateAll("lid=?", activity.lesson.getLid());
            activity.bindLessonData();
            LessonSubject.getInstance().notifyLessonSaved(activity.lesson);
        } else {
            if (infoList != null && infoList.status == -1) {
                activity.lesson.delete();
                LessonSubject.getInstance().deleteLesson(activity.lesson.getLid());
            }
        }
    }

    /**
     * No button is disabled for this request, so failures only show a toast.
     */
    @Override
    public void onNetWorkFailure() {

        ToastUtil.show(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
    }
}

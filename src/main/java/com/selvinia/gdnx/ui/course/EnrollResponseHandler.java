/*
 * Handles the reply to CourseDetailActivity.enroll. Each callback enables the status button again,
 * and failures show a toast. On success the lesson is marked registered, loses one remaining
 * place, is redrawn and written back by lid, and LessonSubject observers are told.
 */
package com.selvinia.gdnx.ui.course;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.LessonSubject;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class EnrollResponseHandler extends QGHttpHandler<StatusBean> {
    final CourseDetailActivity activity;

    EnrollResponseHandler(CourseDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(StatusBean bean) {
        activity.statusButton.setEnabled(true);
        // A null bean or any status other than 1 counts as failure. The toast shows the server
        // message when there is one, otherwise a default retry text.
        if (bean == null || bean.status != 1) {
            if (bean == null || StringUtil.isEmpty(bean.message)) {
                ToastUtil.show(activity.getApplicationContext(), "报名失败，请重试");
            } else {
                ToastUtil.show(activity.getApplicationContext(), bean.message);
            }
        } else {
            ToastUtil.show(activity.getApplicationContext(), "报名成功");
            activity.lesson.setIs_register(1);
            // Five places left become four. With is_register at 1, updateButtonState then shows
            // withdraw.
            activity.lesson.setLeft_num(activity.lesson.getLeft_num() - 1);
            activity.bindLessonData();
            activity.lesson.updateAll("lid=?", activity.lesson.getLid());
            LessonSubject.getInstance().notifyLessonSaved(activity.lesson);
        }
    }

    @Override
    public void onNetWorkFailure() {
        activity.statusButton.setEnabled(true);
        ToastUtil.show(activity.getApplicationContext(),
                "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.statusButton.setEnabled(true);
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
    }

}

/*
 * Handles the reply to CourseDetailActivity.withdraw the same way EnrollResponseHandler handles
 * enrollment. The button is enabled again in each callback, and failures toast the server message
 * or a retry text. Success reverses the registration, saves the row by lid, redraws and notifies
 * LessonSubject.
 */
package com.selvinia.gdnx.ui.course;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.LessonSubject;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class WithdrawResponseHandler extends QGHttpHandler<StatusBean> {

    final CourseDetailActivity activity;

    WithdrawResponseHandler(CourseDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(StatusBean bean) {
        activity.statusButton.setEnabled(true);
        if (bean == null || bean.status != 1) {
            if (bean == null || StringUtil.isEmpty(bean.message)) {
                ToastUtil.show(activity.getApplicationContext(), "退课失败，请重试");
            } else {
                ToastUtil.show(activity.getApplicationContext(), bean.message);
            }
        } else {
            ToastUtil.show(activity.getApplicationContext(), "退课成功");
            // Any value not above 0 reads as unregistered, so -1 makes the button offer enrollment
            // again.
            activity.lesson.setIs_register(-1);
            // Four places left become five. Because left_num is then above 0, a full course offers
            // enrollment again.
            activity.lesson.setLeft_num(activity.lesson.getLeft_num() + 1);
            activity.lesson.updateAll("lid=?", activity.lesson.getLid());
            activity.bindLessonData();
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

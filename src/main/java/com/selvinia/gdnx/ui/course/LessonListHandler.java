package com.selvinia.gdnx.ui.course;

import android.content.Context;

import com.selvinia.gdnx.bean.LessonListResultBean;
import com.selvinia.gdnx.bean.sql.LessonBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

import java.util.List;

import org.litepal.LitePal;

/**
 * FileName: LessonListHandler
 *  课表信息处理
 */
 class LessonListHandler extends QGHttpHandler<LessonListResultBean> {

    final int requestMode;
    final CourseListActivity activity;

    LessonListHandler(CourseListActivity activity, Context context, boolean isdialog, int mode) {
        super(context, isdialog);
        this.activity = activity;
        this.requestMode = mode;
    }

    @Override
    public void onGetDataSuccess(LessonListResultBean data) {
        // A null body or any status other than 1 sends MSG_REFRESH_DONE, the same signal as a
        // network failure or timeout.
        if (data == null || data.status != 1) {
            activity.mHandler.sendEmptyMessage(CourseListActivity.MSG_REFRESH_DONE);
            return;
        }

        // clear stored lessons before the new list is saved
        LitePal.deleteAll(LessonBean.class);

        // Stored lessons are already deleted at this point. A null or empty list leaves the table
        // empty and sends MSG_REFRESH_DONE.
        List<LessonBean> listData = data.list;
        if (listData != null && listData.size() > 0) {
            // Saving is posted to activity.mHandler, and LessonSaveRunnable reports back with
            // message 3.
            activity.mHandler.post(new LessonSaveRunnable(this, data));
        } else {
            activity.mHandler.sendEmptyMessage(CourseListActivity.MSG_REFRESH_DONE);
        }
    }

    @Override
    public void onNetWorkFailure() {
        activity.mHandler.sendEmptyMessage(CourseListActivity.MSG_REFRESH_DONE);
        ToastUtil.show(activity, "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.mHandler.sendEmptyMessage(CourseListActivity.MSG_REFRESH_DONE);
        ToastUtil.show(activity, "网络连接超时，请重试");
    }
}

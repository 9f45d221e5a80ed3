/*
 * Fills PublishScoreActivity from a temporary score returned by the server. On status 1 it sets
 * subject, title, exam date and exam type, and raises hasTempDraft and hasSavedDraft. It then
 * rebuilds activity.contacts from the returned student rows and shares that list through
 * XwgcApplication's contacts field. hasScores records whether any student row came back. Any other
 * reply shows a toast and leaves the activity unchanged.
 */
package com.selvinia.gdnx.ui.notice.score;

import android.content.Context;

import com.selvinia.gdnx.bean.ScoreStudentBean;
import com.selvinia.gdnx.bean.ScoreTempBean;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.ScoreBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;

import java.util.ArrayList;
import java.util.List;

class TempScoreHandler extends QGHttpHandler<ScoreTempBean> {

    final PublishScoreActivity activity;

    TempScoreHandler(PublishScoreActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(ScoreTempBean data) {
        if (data != null && data.status == 1) {
            // There is no null check on item, so a status 1 reply must carry one.
            ScoreBean bean = data.item;
            activity.subjectEdit.setText(bean.getSubject());
            activity.titleEdit.setText(bean.getTitle());
            activity.hasTempDraft = true;
            activity.hasSavedDraft = true;
            // Server examtime is in seconds; getExamtime returns a long, so the multiply is done
            // in long and 1700000000 becomes 1700000000000 ms without int overflow.
            activity.examTime = bean.getExamtime() * 1000L;
            activity.dateText = DateUtil.formatDayOf(activity.examTime);
            activity.dateView.setText(activity.dateText);
            activity.examType = bean.getExam_type();

            List<ScoreStudentBean> list = bean.data;
            // The list is created if missing, then cleared rather than replaced, so anything else
            // holding the same list object sees the rebuilt rows.
            if (activity.contacts == null) activity.contacts = new ArrayList<Contactinfo>();
            activity.contacts.clear();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    Contactinfo info = new Contactinfo();
                    ScoreStudentBean student = list.get(i);
                    info.setName(student.realname);
                    info.setCcid(student.ccid);
                    info.comment = student.reviews;
                    // The chained assignment gives c_score and score the same server value; a
                    // score of 90 sets both to 90.
                    info.c_score = info.score = student.score;
                    activity.contacts.add(info);
                }
                // This always holds after the loop, because each row of the non-empty list adds
                // one contact; the shared list and hasScores are set only here on this path.
                if (activity.contacts.size() > 0) {
                    activity.scoreView.setText("已录入班级学生成绩");
                    XwgcApplication.getInstance().contacts = activity.contacts;
                    activity.hasScores = true;
                }
            } else {
                activity.scoreView.setText("");
                // An empty or missing row list still publishes the now-empty list, so the
                // app-level contacts also holds no students.
                XwgcApplication.getInstance().contacts = activity.contacts;
                activity.hasScores = false;
            }

        } else {
            ToastUtil.show(activity, "没有临时成绩数据");
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
    }

}

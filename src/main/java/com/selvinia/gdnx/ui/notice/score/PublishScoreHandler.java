/*
 * Handles the server reply to publishing a score from PublishScoreActivity. On status 1 it builds
 * a ScoreBean from the title, subject, content and students given at construction, plus the
 * activity's exam time, group and exam type. It then saves the bean, hands it to ScoreSubject and
 * finishes the activity. Every other outcome re-enables right_mark and shows a toast, so the user
 * can publish again.
 */
package com.selvinia.gdnx.ui.notice.score;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.ScoreBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.ScoreSubject;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;

import java.util.List;

class PublishScoreHandler extends QGHttpHandler<StatusBean> {

    final PublishScoreActivity activity;
    final String title, subject, content;
    /**
     * Raw list, stored as given and assigned to the bean's data field without conversion.
     */
    final List students;

    PublishScoreHandler(PublishScoreActivity activity, Context context, boolean isdialog, String title,
                        String subject, String content, List students) {
        super(context, isdialog);
        this.activity = activity;
        this.title = title;
        this.subject = subject;
        this.content = content;
        this.students = students;
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.right_mark.setEnabled(true);
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
    }

    @Override
    public void onNetWorkFailure() {
        activity.right_mark.setEnabled(true);
        ToastUtil.show(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onGetDataSuccess(StatusBean data) {
        if (data != null) {
            if (data.status == 1) {
                ScoreBean bean = new ScoreBean();
                bean.setCcid(AppUtil.getCcid(activity.getApplicationContext()));
                // The poster's name comes from the local contact with the same ccid; if there is
                // no match, realname is left unset.
                Contactinfo contact = ChatMessageUtil.findContactByCcid(AppUtil
                        .getCcid(activity.getApplicationContext()));
                if (contact != null) {
                    bean.setRealname(contact.getName());
                }
                bean.setsId(data.id);
                bean.setTitle(title);
                bean.setSubject(subject);
                // examTime is held in milliseconds and stored in seconds, so 1700000000000 becomes
                // 1700000000, while pubtime below stays in milliseconds.
                bean.setExamtime(activity.examTime / 1000L);
                bean.setOid(activity.groupId);
                bean.setPubtime(System.currentTimeMillis());
                bean.setOrgname(activity.group.getName());
                bean.setStrData(content);
                bean.data = students;
                bean.setExam_type(activity.examType);
                bean.save();
                ScoreSubject.getInstance().addScore(bean);
                ToastUtil.show(activity.getApplicationContext(), "发布成功");
                // Only the success path closes the screen, which is why right_mark is not
                // re-enabled here.
                activity.finish();
            } else {
                activity.right_mark.setEnabled(true);
                ToastUtil.show(activity.getApplicationContext(), "发布失败");
            }
        } else {
            activity.right_mark.setEnabled(true);
            ToastUtil.show(activity.getApplicationContext(), "发布失败");
        }
    }
}

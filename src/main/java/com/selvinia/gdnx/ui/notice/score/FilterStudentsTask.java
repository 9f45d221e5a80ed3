/*
 * Parses the activity's stored score string into student rows and keeps only the current account's
 * rows when canEdit is false. It then posts the result to the activity's mHandler as message what
 * 0, which ScoreListHandler reads.
 */
package com.selvinia.gdnx.ui.notice.score;

import android.os.Message;
import android.text.TextUtils;

import com.selvinia.gdnx.bean.ScoreStudentBean;
import com.selvinia.gdnx.util.AppUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class FilterStudentsTask implements Runnable {

    final ScoreDetailActivity activity;

    FilterStudentsTask(ScoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<ScoreStudentBean> list = activity
                .parseScoreList(activity.score.getStrData());
        //没有编辑权限时只保留与当前账号ccid一致的成绩
        if (!activity.canEdit && list != null && list.size() > 0) {
            List<ScoreStudentBean> afterFilterList = new ArrayList<ScoreStudentBean>();
            for (int i = 0; i < list.size(); i++) {
                ScoreStudentBean bean = list.get(i);
                // Rows with an empty ccid never match, so a viewer with no matching row gets an
                // empty list, which the receiver shows as no data.
                if (!TextUtils.isEmpty(bean.ccid) && bean.ccid.equals(AppUtil.getCcid(activity))) {
                    afterFilterList.add(bean);
                }
            }
            list = afterFilterList;
        }
        // A null or empty parse result skips filtering and is sent unchanged.
        Message.obtain(activity.mHandler, 0, (Serializable) list).sendToTarget();
    }
}

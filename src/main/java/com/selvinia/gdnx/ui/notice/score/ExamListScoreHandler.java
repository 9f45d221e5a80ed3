/*
 * Receives score-list HTTP results for ExamList and reports them to its mHandler as messages.
 * Timeouts and failures clear the loading flag and send the matching code; successful pages are
 * saved to the database, and only scores not stored before are forwarded as MSG_SERVER_DATA.
 */
package com.selvinia.gdnx.ui.notice.score;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.bean.ScoreListBean;
import com.selvinia.gdnx.bean.sql.ScoreBean;
import com.selvinia.gdnx.http.QGHttpHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理成绩列表的请求结果
 */
class ExamListScoreHandler extends QGHttpHandler<ScoreListBean> {
    final ExamList activity;

    ExamListScoreHandler(ExamList activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.loading = false;
        activity.mHandler.sendEmptyMessage(ExamList.MSG_TIMEOUT);
    }

    @Override
    public void onNetWorkFailure() {
        activity.loading = false;
        activity.mHandler.sendEmptyMessage(ExamList.MSG_NETWORK_FAILURE);
    }

    @Override
    public void onGetDataSuccess(ScoreListBean response) {
        // Status 1 marks success; any other status or a null response clears loading and may send
        // MSG_NO_DATA.
        if (response != null && response.status == 1) {
            List<ScoreBean> scorelist = response.list;
            if (scorelist != null && scorelist.size() > 0) {
                ArrayList<ScoreBean> list = new ArrayList<ScoreBean>();
                com.google.gson.Gson gson = new com.google.gson.Gson();
                for (int i = 0; i < response.list.size(); i++) {
                    ScoreBean score = response.list.get(i);
                    // The data field is stored as a JSON string, and the server _id is copied into
                    // sId before saving.
                    String strData = gson.toJson(score.data);
                    score.setStrData(strData);
                    score.setsId(score._id);
                    boolean exist = DatabaseUtil.saveOrUpdateScore(score, true);
                    // A score already in the database stops further paging and is left out; e.g. 3
                    // received with 1 already stored forwards 2 and sets hasMore to false.
                    if (exist) {
                        activity.hasMore = false;
                    } else {
                        list.add(score);
                    }
                }
                // Sent even when every score already existed, so that MSG_SERVER_DATA clears the
                // loading flag.
                Message.obtain(activity.mHandler, ExamList.MSG_SERVER_DATA, list).sendToTarget();
                return;
            }
        } else {
            activity.loading = false;
        }
        // The no-data message goes out only for the first page, so a later empty page leaves the
        // list as it is.
        if (activity.pageNo == 1) {
            activity.mHandler.sendEmptyMessage(ExamList.MSG_NO_DATA);
        }
    }
}

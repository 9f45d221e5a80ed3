/*
 * Handles a score list response for a fixed loadMode without changing pageIndex or deleting rows.
 * Each received score gets strData, sId and computeSelfScore and is passed to saveOrUpdateScore.
 * Only scores for which that call returns false are posted as MSG_SERVER_DATA, and any true result
 * clears dbPending. A bad status or an empty list posts MSG_NO_DATA only in loadMode 1. Timeout
 * and failure clear allLoaded and post MSG_TIMEOUT or MSG_NETWORK_FAILURE.
 */
package com.selvinia.gdnx.ui.notice.new_activity;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.ScoreListBean;
import com.selvinia.gdnx.bean.sql.ScoreBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;

import com.google.gson.Gson;

import java.util.ArrayList;

class ExamScoreListHandler extends QGHttpHandler<ScoreListBean> {
    final ExamActivity activity;
    final int loadMode;

    ExamScoreListHandler(ExamActivity activity, Context context, int loadMode) {
        super(context);
        this.activity = activity;
        this.loadMode = loadMode;
    }

    @Override
    public void onGetDataSuccess(ScoreListBean bean) {
        if (bean == null || bean.status != 1) {
            this.activity.allLoaded = false;
            if (this.loadMode == 1) {
                this.activity.mHandler.sendEmptyMessage(ExamActivity.MSG_NO_DATA);
                return;
            }
            return;
        }
        // dbEmpty is cleared once the status is 1, even if the list turns out to be empty.
        this.activity.dbEmpty = false;
        if (bean.list == null || bean.list.size() <= 0) {
            if (this.loadMode == 1) {
                this.activity.mHandler.sendEmptyMessage(ExamActivity.MSG_NO_DATA);
                return;
            }
            return;
        }
        ArrayList<ScoreBean> unsaved = new ArrayList<>();
        Gson gson = new Gson();
        for (int i = 0; i < bean.list.size(); i++) {
            ScoreBean score = bean.list.get(i);
            String str = gson.toJson(score.data);
            score.setStrData(str);
            score.setsId(score._id);
            this.activity.computeSelfScore(this.activity, score);
            // With 10 received and 7 saved, only the other 3 are posted, and ExamHandler then adds
            // 3 to totalCount.
            if (DatabaseUtil.saveOrUpdateScore(score, true)) {
                this.activity.dbPending = false;
            } else {
                unsaved.add(score);
            }
        }
        Message.obtain(this.activity.mHandler, ExamActivity.MSG_SERVER_DATA, unsaved).sendToTarget();
    }

    @Override
    public void onNetWorkTimeOut() {
        this.activity.allLoaded = false;
        this.activity.mHandler.sendEmptyMessage(ExamActivity.MSG_TIMEOUT);
    }

    @Override
    public void onNetWorkFailure() {
        this.activity.allLoaded = false;
        this.activity.mHandler.sendEmptyMessage(ExamActivity.MSG_NETWORK_FAILURE);
    }
}

/*
 * Handles the response for one page of scores, numbered by the activity's pageIndex. On success it
 * records remoteTotal, turns each score's data into a Gson JSON string and its _id into sId, runs
 * computeSelfScore, saves the score and posts the whole page as MSG_SERVER_DATA. Page 1 first
 * deletes every stored ScoreBean, so the local cache is replaced. A bad status or an empty list
 * hides the footer, and on page 1 it also wipes the table and posts MSG_NO_DATA. Timeout and
 * failure step pageIndex back and post their own message.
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
import org.litepal.LitePal;

class ExamScoreHandler extends QGHttpHandler<ScoreListBean> {
    final ExamActivity activity;

    ExamScoreHandler(ExamActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(ScoreListBean bean) {
        // networkOk is set for any success callback, including one with a bad status.
        this.activity.networkOk = true;
        if (bean == null || bean.status != 1) {
            this.activity.hideFooter();
            this.activity.allLoaded = false;
            if (this.activity.pageIndex == 1) {
                LitePal.deleteAll(ScoreBean.class);
                this.activity.mHandler.sendEmptyMessage(ExamActivity.MSG_NO_DATA);
                return;
            }
            return;
        }
        this.activity.dbEmpty = false;
        this.activity.remoteTotal = bean.total;
        if (bean.list == null || bean.list.size() <= 0) {
            this.activity.hideFooter();
            this.activity.allLoaded = false;
            if (this.activity.pageIndex == 1) {
                LitePal.deleteAll(ScoreBean.class);
                this.activity.mHandler.sendEmptyMessage(ExamActivity.MSG_NO_DATA);
                return;
            }
            return;
        }
        // the first page replaces the locally cached scores
        if (this.activity.pageIndex == 1) {
            LitePal.deleteAll(ScoreBean.class);
        }
        ArrayList<ScoreBean> processed = new ArrayList<>();
        Gson gson = new Gson();
        for (int i = 0; i < bean.list.size(); i++) {
            ScoreBean score = bean.list.get(i);
            String str = gson.toJson(score.data);
            score.setStrData(str);
            // sId is the key that ExamHandler matches against the comparator's id set.
            score.setsId(score._id);
            this.activity.computeSelfScore(this.activity, score);
            DatabaseUtil.saveOrUpdateScore(score, true);
            processed.add(score);
        }
        Message.obtain(this.activity.mHandler, ExamActivity.MSG_SERVER_DATA, processed).sendToTarget();
    }

    @Override
    public void onNetWorkTimeOut() {
        // Stepping back means a failed page 1 leaves pageIndex at 0, which ExamHandler's timeout
        // and failure cases test for.
        this.activity.pageIndex--;
        this.activity.allLoaded = false;
        this.activity.networkOk = false;
        this.activity.mHandler.sendEmptyMessage(ExamActivity.MSG_TIMEOUT);
    }

    @Override
    public void onNetWorkFailure() {
        this.activity.pageIndex--;
        this.activity.allLoaded = false;
        this.activity.networkOk = false;
        this.activity.mHandler.sendEmptyMessage(ExamActivity.MSG_NETWORK_FAILURE);
    }
}

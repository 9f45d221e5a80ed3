/*
 * Handles the score-list response. On status 1 it clears ExamNeedSaveData, stores each ScoreBean's
 * data as a Gson string and its _id as its sId, and saves it through XwgService.saveScore. The
 * scores for which the save returned false go to ScoreSubject as one list.
 */
package com.selvinia.gdnx.service;

import android.content.Context;

import com.selvinia.gdnx.bean.ExamNeedSaveData;
import com.selvinia.gdnx.bean.ScoreListBean;
import com.selvinia.gdnx.bean.sql.ScoreBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.ScoreSubject;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

class ScoreHandler extends QGHttpHandler<ScoreListBean> {
    final XwgService service;
     ScoreHandler(XwgService service,Context context) {
        super(context);
        this.service = service;
    }


    public void onNetWorkTimeOut() {
    }

    public void onNetWorkFailure() {
    }

    public void onGetDataSuccess(ScoreListBean result) {

        // A null result or any status other than 1 returns before the shared buffer is cleared.
        if (result == null || result.status != 1) {
            return;
        }

        ExamNeedSaveData.getInstance().clear();

        List<ScoreBean> scoreList = result.list;

        if (scoreList != null && scoreList.size() > 0) {

            ArrayList<ScoreBean> newScoreList = new ArrayList<ScoreBean>();

            Gson gson = new Gson();

            for (int i = 0; i < result.list.size(); i++) {
                ScoreBean score = result.list.get(i);

                // 将 data 序列化为字符串保存
                String score_data = gson.toJson(score.data);
                score.setStrData(score_data);
                score.setsId(score._id);
                boolean existed = service.saveScore(score);

                // A false return marks a score as new, and if none are new ScoreSubject is not
                // called.
                if (!existed) {

                    newScoreList.add(score);

                }
            }

            if (newScoreList.size() > 0) {
                ScoreSubject.getInstance().notifyScoreList(newScoreList);
            }

        }

    }
}

/*
 * Applies a score detail response to ScoreDetailActivity. Status 1 with an item replaces
 * activity.score, stores its student list as JSON, updates the stored row, redraws, schedules a
 * load and notifies ScoreSubject. Status -1 deletes the local score and asks ScoreSubject to load
 * it by id. Other statuses only toast a non-empty message.
 */
package com.selvinia.gdnx.ui.notice.score;

import android.content.Context;

import com.selvinia.gdnx.bean.ScoreResultBean;
import com.selvinia.gdnx.bean.ScoreStudentBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.ScoreSubject;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

class ScoreDetailHandler extends QGHttpHandler<ScoreResultBean> {

    final ScoreDetailActivity activity;

    ScoreDetailHandler(ScoreDetailActivity activity,Context applicationContext) {
        super(applicationContext);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(ScoreResultBean result) {
        if (result != null) {
            if (result.status == 1) {
                if (result.item != null) {
                    // The local sId is copied onto the new item before it replaces activity.score,
                    // because updateAll below matches rows by sId.
                    result.item.setsId(activity.score.getsId());
                    activity.score=result.item;
                    List<ScoreStudentBean> scoreStudentBeans=activity.score.data;
                    // strData is rewritten only when the list has entries; a null or empty list
                    // leaves the new item's strData as received.
                    if(scoreStudentBeans!=null&&scoreStudentBeans.size()>0) {
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        String strData = gson.toJson(result.item.data);
                        activity.score.setStrData(strData);
                    }
                    activity.score.updateAll("sId=?", activity.score.getsId());
                    activity.showScoreInfo();
                    activity.scheduleLoad();
                    ScoreSubject.getInstance().updateScore(activity.score);
                } else if (!StringUtil.isEmpty(result.message)) {
                    ToastUtil.showToast(activity.getApplicationContext(), result.message);
                }
            } else if (result.status==-1){
                activity.score.delete();
                ScoreSubject.getInstance().loadScore(activity.score.getsId());
            } else {
                if (!StringUtil.isEmpty(result.message)) {
                    ToastUtil.showToast(activity.getApplicationContext(), result.message);
                }
            }
        }
    }

    /**
     * Failure and timeout do nothing, so the activity keeps its current score and shows no
     * message.
     */
    @Override
    public void onNetWorkFailure() {
    }

    @Override
    public void onNetWorkTimeOut() {
    }
}

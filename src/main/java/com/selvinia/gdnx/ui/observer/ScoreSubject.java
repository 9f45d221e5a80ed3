/*
 * Connects ScoreBean storage in LitePal to ScoreObserver instances, through a shared instance
 * returned by getInstance. The public methods read, delete or update score rows keyed by sid. Each
 * then calls dispatch with an integer code and a bean or list. dispatch routes 45 to onScoreAdded,
 * 49 to onScoreCreated, 73 to onScoreUpdated and 50 to onScoresLoaded. addScore and
 * notifyScoreList only notify; they write nothing.
 */
package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.sql.ScoreBean;
import com.selvinia.gdnx.util.DatabaseUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class ScoreSubject extends ObservableSubject{
    private ScoreSubject() {
    }

    /**
     * Lazy holder: the instance is created on the first getInstance call.
     */
    private static class SingletonHolder {
        static final ScoreSubject INSTANCE = new ScoreSubject();
    }

    public static ScoreSubject getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public synchronized void addScore(ScoreBean score){
        // No database write happens here; the caller's bean is forwarded as is.
        dispatch(45, score);
    }

    public synchronized void loadScore(String sId){
        // Reads every stored score row for this sid.
        List<ScoreBean> listScore = LitePal.where("sid=?",sId).find(ScoreBean.class);
        if(listScore!=null&&listScore.size()>0){
            // The first row is kept in memory, then every row with this sid is deleted before
            // observers get that bean through onScoreCreated; for example, two stored rows for
            // "s1" lead to one bean sent and no rows left.
            ScoreBean score = listScore.get(0);
            LitePal.deleteAll(ScoreBean.class,"sid=?",sId);
            dispatch(49, score);
        }else{
            // With no stored row, a new ScoreBean holding only the sid is sent instead, so
            // observers are called in both cases.
            ScoreBean score = new ScoreBean();
            score.setsId(sId);
            dispatch(49, score);
        }
        // Runs after either branch has notified, and removes the "exam" notify activities for this
        // sid.
        DatabaseUtil.deleteNotifyActivities("exam",sId);
    }

    public synchronized void updateScore(ScoreBean scoreBean) {
        if(scoreBean!=null){
            scoreBean.updateAll("sId=?", scoreBean.getsId());
            dispatch(73, scoreBean);
        }
    }

    public synchronized void setScoreCollected(String sId,int value) {
        ScoreBean blog = DatabaseUtil.getScoreById(sId);
        if(blog!=null){
            // 0 is stored as -1 and any other value unchanged: 0 → -1, 1 → 1.
            blog.setCollected(value==0?-1:value);
            blog.updateAll("sId=?", blog.getsId());
            dispatch(73, blog);
        }
    }

    public synchronized void notifyScoreList(List<ScoreBean> listScore){
        // A null or empty list is dropped without notifying.
        if(listScore!=null&&listScore.size()>0){
            dispatch(50, listScore);
        }

    }

///////////////////////////////////////////////////////////////////////////
// ObservableSubject
///////////////////////////////////////////////////////////////////////////
    @Override
    public void dispatch(Object... objs) {
        // objs[0] must be a boxed int; a code that matches no case sends nothing.
        int notifyType = (int) objs[0];
        ArrayList<DataObserver> tempObservers;
        switch (notifyType){
            case 45:{
                tempObservers = observers;
                if(tempObservers!=null){
                    ScoreBean scoreBean = (ScoreBean) objs[1];
                    for(DataObserver observer:tempObservers){
                        if(observer instanceof ScoreObserver){
                            ScoreObserver recordDataObserver = (ScoreObserver)observer;
                            recordDataObserver.onScoreAdded(scoreBean);
                        }
                    }
                }
                break;
            }
            case 49:{
                tempObservers = observers;
                if(tempObservers!=null){
                    ScoreBean scoreBean = (ScoreBean) objs[1];
                    for(DataObserver observer:tempObservers){
                        if(observer instanceof ScoreObserver){
                            ScoreObserver recordDataObserver = (ScoreObserver)observer;
                            recordDataObserver.onScoreCreated(scoreBean);
                        }
                    }
                }
                break;
            }
            case 73: {
                tempObservers = observers;
                if (tempObservers != null) {
                    ScoreBean bean = (ScoreBean) objs[1];
                    for (DataObserver observer : tempObservers) {
                        if (observer instanceof ScoreObserver) {
                            ScoreObserver recordDataObserver = (ScoreObserver) observer;
                            recordDataObserver.onScoreUpdated(bean);
                        }
                    }
                }
                break;
            }
            case 50:{
                tempObservers = observers;
                if(tempObservers!=null){
                    List<ScoreBean> listScore = (List<ScoreBean>) objs[1];
                    for(DataObserver observer:tempObservers){
                        if(observer instanceof ScoreObserver){
                            ScoreObserver dataObserver = (ScoreObserver)observer;
                            dataObserver.onScoresLoaded(listScore);
                        }
                    }
                }

                break;
            }
        }
    }

}

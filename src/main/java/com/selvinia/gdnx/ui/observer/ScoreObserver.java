/*
 * Callbacks ScoreSubject.dispatch invokes when a score is added, produced by loadScore, updated,
 * or delivered as a list.
 */
package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.sql.ScoreBean;

import java.util.List;

public interface ScoreObserver extends DataObserver {
    void onScoreAdded(ScoreBean scoreBean);
    void onScoreCreated(ScoreBean score);
    void onScoreUpdated(ScoreBean scoreBean);
    void onScoresLoaded(List<ScoreBean> listBlogs);
}

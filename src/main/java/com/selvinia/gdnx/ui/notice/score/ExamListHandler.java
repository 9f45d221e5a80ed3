/*
 * Applies loader and database results to ExamList on the handler's thread. Server pages, cached
 * pages and pushed scores are merged into activity.scores under writeLock, sorted with
 * activity.comparator and handed to the adapter, while offset, totalCount and pageCount track how
 * much is loaded. Timeout, failure and no-data messages change the tip view only when nothing is
 * shown yet, so an existing list stays on screen. A pushed score whose id is in the comparator's
 * id set makes the handler reset offset, recount and reload instead of merging.
 */
package com.selvinia.gdnx.ui.notice.score;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.bean.sql.ScoreBean;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

class ExamListHandler extends WeakRefHandler {
    final ExamList activity;

    ExamListHandler(ExamList activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case ExamList.MSG_SERVER_DATA:
                // Cleared before the emptiness check, so an empty page still ends the loading
                // state.
                activity.loading = false;
                List<ScoreBean> newlist = (List<ScoreBean>) msg.obj;
                // A null or empty page leaves the list, counters and tip view as they were.
                if (newlist != null && newlist.size() > 0) {
                    activity.listView.setVisibility(View.VISIBLE);
                    activity.tipView.setVisibility(View.GONE);
                    // Counters and the scores list change only while writeLock is held; the
                    // finally block releases it on every path.
                    activity.writeLock.lock();
                    try {
                        if (newlist != null && newlist.size() > 0) {
                            // A page of 20 scores adds 20 to totalCount and offset and 1 to
                            // pageCount.
                            activity.totalCount += newlist.size();
                            activity.offset += newlist.size();
                            activity.pageCount++;
                            if (activity.scores == null) {
                                activity.scores = new ArrayList<ScoreBean>();
                            }
                            activity.scores.addAll(newlist);
                        }
                        if (activity.scores != null && activity.scores.size() > 0) {
                            activity.listView.setVisibility(View.VISIBLE);
                            activity.tipView.setVisibility(View.GONE);
                            // The whole list is re-sorted after each append, so the server's page
                            // order does not decide display order.
                            Collections.sort(activity.scores, activity.comparator);
                            activity.adapter.setScores(activity.scores);
                        } else {
                            activity.listView.setVisibility(View.INVISIBLE);
                            activity.tipView.setVisibility(View.VISIBLE);
                            activity.tipView.setText("暂无数据");
                        }
                    } finally {
                        activity.writeLock.unlock();
                    }
                }
                break;
            case ExamList.MSG_TIMEOUT:
                // Tips replace the list only when nothing has been loaded yet; a later failing
                // page leaves the current list shown. The tip view is enabled so it can take taps
                // again.
                if (activity.scores == null || activity.scores.size() == 0) {
                    activity.listView.setVisibility(View.INVISIBLE);
                    activity.tipView.setVisibility(View.VISIBLE);
                    activity.tipView.setText("网络超时 点我重试");
                    activity.tipView.setEnabled(true);
                }
                break;
            case ExamList.MSG_NETWORK_FAILURE:
                if (activity.scores == null || activity.scores.size() == 0) {
                    activity.listView.setVisibility(View.INVISIBLE);
                    activity.tipView.setVisibility(View.VISIBLE);
                    activity.tipView.setText("获取失败 检查网络");
                    activity.tipView.setEnabled(true);
                }
                break;
            case ExamList.MSG_NO_DATA:
                if (activity.scores == null || activity.scores.size() == 0) {
                    activity.listView.setVisibility(View.INVISIBLE);
                    activity.tipView.setVisibility(View.VISIBLE);
                    activity.tipView.setText("暂无数据");
                    activity.tipView.setEnabled(true);
                }
                break;
            case ExamList.MSG_LOCAL_PAGE_LOADED:
                activity.writeLock.lock();
                try {
                    // A cached page advances offset but not totalCount or pageCount, unlike a
                    // server page.
                    List<ScoreBean> cachelist = (List<ScoreBean>) msg.obj;
                    if (cachelist != null && cachelist.size() > 0) {
                        activity.listView.setVisibility(View.VISIBLE);
                        activity.tipView.setVisibility(View.INVISIBLE);
                        if (activity.scores == null) {
                            activity.scores = new ArrayList<ScoreBean>();
                        }
                        activity.scores.addAll(cachelist);
                        activity.offset += cachelist.size();
                    }
                    if (activity.scores != null && activity.scores.size() > 0) {
                        activity.listView.setVisibility(View.VISIBLE);
                        activity.tipView.setVisibility(View.INVISIBLE);
                        Collections.sort(activity.scores, activity.comparator);
                        activity.adapter.setScores(activity.scores);
                    } else {
                        activity.listView.setVisibility(View.INVISIBLE);
                        activity.tipView.setVisibility(View.VISIBLE);
                        activity.tipView.setText("暂无数据");
                    }
                } finally {
                    activity.writeLock.unlock();
                }
                break;
            // Sent by ExamListMarkReadThread after unread scores are flagged as read in the
            // database; the list is then reloaded.
            case ExamList.MSG_MARKED_READ:
                activity.startLoad();
                break;
            case ExamList.MSG_SCORE_ADDED:
                ScoreBean oneScore = (ScoreBean) msg.obj;
                if (oneScore != null) {
                    activity.writeLock.lock();
                    try {
                        // A pushed score is merged in place only when a list already exists; with
                        // an empty list the handler recounts and reloads from offset 0 instead.
                        if (activity.scores != null && activity.scores.size() > 0) {
                            HashSet<String> set = activity.comparator.getIds();
                            if (set != null && set.size() > 0) {
                                // The score is written to the database before the id check, so it
                                // is stored whichever path follows.
                                DatabaseUtil.saveOrUpdateScore(oneScore, true);
                                // An id found in the comparator's id set resets offset to 0,
                                // recounts and reloads instead of inserting.
                                if (set.contains(oneScore.getsId())) {
                                    activity.offset = 0;
                                    activity.countScores();
                                    activity.startLoad();
                                    // Returning inside try still runs the finally block, so
                                    // writeLock is released.
                                    return;
                                }
                            }
                            // One new score adds one to totalCount and offset, matching the single
                            // item inserted.
                            activity.totalCount += 1;
                            activity.offset += 1;
                            // Inserted at the front, but the sort that follows decides its final
                            // position.
                            activity.scores.add(0, oneScore);
                            Collections.sort(activity.scores, activity.comparator);
                            activity.adapter.setScores(activity.scores);
                        } else {
                            activity.offset = 0;
                            activity.countScores();
                            activity.startLoad();
                        }
                    } finally {
                        activity.writeLock.unlock();
                    }
                }
                break;
            case ExamList.MSG_SCORES_LOADED:
                List<ScoreBean> newScores = (List<ScoreBean>) msg.obj;
                if (newScores != null && newScores.size() > 0) {
                    activity.writeLock.lock();
                    try {
                        if (activity.scores != null && activity.scores.size() > 0) {
                            HashSet<String> set = activity.comparator.getIds();
                            if (set != null && set.size() > 0) {
                                // Scores are saved one by one until the first whose id is in the
                                // set; e.g. for [a, b, c] with b in the set, a and b are saved,
                                // the list reloads, and c is not saved here.
                                for (ScoreBean scoreBean : newScores) {
                                    String sid = scoreBean.getsId();
                                    DatabaseUtil.saveOrUpdateScore(scoreBean, true);
                                    if (set.contains(sid)) {
                                        activity.offset = 0;
                                        activity.countScores();
                                        activity.startLoad();
                                        return;
                                    }
                                }
                            }
                            // With no match, all new scores are counted and added at the front
                            // before sorting.
                            activity.totalCount += newScores.size();
                            activity.offset += newScores.size();
                            activity.scores.addAll(0, newScores);
                            Collections.sort(activity.scores, activity.comparator);
                            activity.adapter.setScores(activity.scores);
                        } else {
                            activity.offset = 0;
                            activity.countScores();
                            activity.startLoad();
                        }
                    } finally {
                        activity.writeLock.unlock();
                    }
                }
                break;
            default:
                break;
        }
    }
}

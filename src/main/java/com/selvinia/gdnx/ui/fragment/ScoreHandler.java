/*
 * Applies score-list events to ExamFragment's list view and empty view, one message code per
 * event: 0 a network page, 1 timeout, 2 failure, 3 no data, 4 a batch from ScoreBatchTask, 5 one
 * new score, 6 marking read finished, 7 new items from ScoreBatchUpdateTask, and MSG_RELOAD. Every
 * code that changes fragment.scores does so under writeLock, then sorts with scoreComparator and
 * hands the list to the adapter. offset counts rows already taken in; codes 5 and 7 reset it to 0
 * and reload from the database when an incoming sId is one the comparator already tracks.
 */
package com.selvinia.gdnx.ui.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selvinia.gdnx.bean.sql.ScoreBean;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

class ScoreHandler extends WeakRefHandler {
    private final ExamFragment fragment;

    ScoreHandler(ExamFragment fragment, Context context, Handler.Callback callBack) {
        super(context, callBack);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes 0 to 3 are sent by ScoreListHttpHandler, 4 by ScoreBatchTask, 6 by
        // ScoreMarkReadTask and 7 by ScoreBatchUpdateTask.
        switch (msg.what) {
            case 0:
                // Cleared before the size check, so a page whose rows all conflicted (an empty
                // newlist) still ends the footer load.
                fragment.isLoadingFooter = false;
                List<ScoreBean> newlist = (List<ScoreBean>) msg.obj;
                if (newlist != null && newlist.size() > 0) {
                    fragment.countUnread(ScoreBean.class);
                    fragment.listView.setVisibility(View.VISIBLE);
                    fragment.emptyView.setVisibility(View.GONE);
                    fragment.writeLock.lock();
                    try {
                        if (newlist != null && newlist.size() > 0) {
                            // Example: with offset 10 and a page of 5 rows, totalCount and offset
                            // each grow by 5, offset becoming 15, and loadedCount rises by one for
                            // the page.
                            fragment.totalCount += newlist.size();
                            fragment.offset += newlist.size();
                            fragment.loadedCount++;
                            if (fragment.scores == null) {
                                fragment.scores = new ArrayList<>();
                            }
                            fragment.scores.addAll(newlist);
                        }// 没有数据了，不显示列表
                        if (fragment.scores != null && fragment.scores.size() > 0) {
                            fragment.listView.setVisibility(View.VISIBLE);
                            fragment.emptyView.setVisibility(View.GONE);
                            // Sorted after every merge, so appended rows end up in comparator
                            // order rather than arrival order.
                            Collections.sort(fragment.scores, fragment.scoreComparator);
                            fragment.adapter.setScores(fragment.scores);
                        } else {
                            fragment.listView.setVisibility(View.GONE);
                            fragment.emptyView.setVisibility(View.VISIBLE);
                            fragment.emptyView.setText("暂无数据");
                        }
                    } finally {
                        fragment.writeLock.unlock();
                    }
                }
                break;
            case 1:
                // Timeout text replaces the view only when nothing is shown; rows already listed
                // stay visible, and the empty view is enabled along with the retry text.
                if (fragment.scores == null || fragment.scores.size() == 0) {
                    fragment.listView.setVisibility(View.GONE);
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    fragment.emptyView.setText("网络超时 点我重试");
                    fragment.emptyView.setEnabled(true);
                }
                break;
            case 2:
                // Same rule as code 1, with the failure text.
                if (fragment.scores == null || fragment.scores.size() == 0) {
                    fragment.listView.setVisibility(View.GONE);
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    fragment.emptyView.setText("获取失败 检查网络");
                    fragment.emptyView.setEnabled(true);
                }
                break;
            case 3:
                // Shown without checking scores; ScoreListHttpHandler sends code 3 only for
                // pageType 1.
                fragment.listView.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.emptyView.setText("暂无数据");
                fragment.emptyView.setEnabled(true);
                break;
            case 4:
                fragment.writeLock.lock();
                try {
                    List<ScoreBean> listData = (List<ScoreBean>) msg.obj;
                    // Unlike code 0, totalCount and loadedCount are left alone here; only offset
                    // advances by the batch size.
                    if (listData != null && listData.size() > 0) {
                        fragment.listView.setVisibility(View.VISIBLE);
                        // INVISIBLE keeps the empty view's space in the layout, unlike the GONE
                        // used by code 0.
                        fragment.emptyView.setVisibility(View.INVISIBLE);
                        if (fragment.scores == null) {
                            fragment.scores = new ArrayList<>();
                        }
                        fragment.scores.addAll(listData);
                        fragment.offset += listData.size();
                    }// 没有数据了，不显示列表
                    if (fragment.scores != null && fragment.scores.size() > 0) {
                        fragment.listView.setVisibility(View.VISIBLE);
                        fragment.emptyView.setVisibility(View.INVISIBLE);
                        Collections.sort(fragment.scores, fragment.scoreComparator);
                        fragment.adapter.setScores(fragment.scores);
                    } else {
                        fragment.listView.setVisibility(View.GONE);
                        fragment.emptyView.setVisibility(View.VISIBLE);
                        fragment.emptyView.setText("暂无数据");
                    }
                } finally {
                    // Reset in finally, so isLoading is cleared even if the merge throws.
                    fragment.isLoading = false;
                    fragment.writeLock.unlock();
                }
                break;
            case 5:
                ScoreBean actualScore = (ScoreBean) msg.obj;
                // A null score is dropped before the lock is taken.
                if (actualScore == null) {
                    break;
                }
                fragment.writeLock.lock();
                try {
                    if (fragment.scores != null && fragment.scores.size() > 0) {
                        // An incoming sId found in this set is treated as an overlap: the list is
                        // rebuilt from the database instead of inserting the score.
                        HashSet<String> otherColumnInUIColumn = fragment.scoreComparator.getIds();
                        if (otherColumnInUIColumn != null && otherColumnInUIColumn.size() > 0) {
                            DatabaseUtil.saveOrUpdateScore(actualScore, fragment.isCurrentPage());
                            if (otherColumnInUIColumn.contains(actualScore.getsId()))  {
                                fragment.offset = 0;
                                fragment.refreshDbCount();
                                fragment.reloadScores();
                                // Returning here skips countUnread, but the finally block still
                                // releases writeLock.
                                return;
                            }
                        }
                        // 成绩没有重复,应该刷新列表.
                        fragment.totalCount++;
                        fragment.offset++;
                        // Inserted at index 0 and then re-sorted, so its final position depends
                        // only on scoreComparator.
                        fragment.scores.add(0, actualScore);
                        Collections.sort(fragment.scores, fragment.scoreComparator);
                        fragment.adapter.setScores(fragment.scores);
                    } else {
                        // With no rows shown, the score is stored and the list is rebuilt from
                        // offset 0 rather than inserted.
                        DatabaseUtil.saveOrUpdateScore(actualScore, fragment.isCurrentPage());
                        fragment.offset = 0;
                        fragment.refreshDbCount();
                        fragment.reloadScores();
                    }
                    fragment.countUnread(ScoreBean.class);
                } finally {
                    fragment.writeLock.unlock();
                }
                break;
            case 6:
                // Sent by ScoreMarkReadTask after it sets isread on unread rows, so the unread
                // count is recomputed here.
                fragment.isRefreshing = false;
                fragment.countUnread(ScoreBean.class);
                break;
            case 7:
                List<ScoreBean> items = (List<ScoreBean>) msg.obj;
                if (items != null && items.size() > 0) {// 有新数据
                    fragment.writeLock.lock();
                    try {
                        if (fragment.scores != null && fragment.scores.size() > 0) {// 列表已经有数据
                            HashSet<String> otherColumnInUIColumn = fragment.scoreComparator.getIds();
                            if (otherColumnInUIColumn != null && otherColumnInUIColumn.size() > 0) {
                                // Each item is stored before its sId is checked; the loop stops at
                                // the first overlapping sId and rebuilds the list from offset 0.
                                for (ScoreBean scoreBean : items) {
                                    String sId = scoreBean.getsId();
                                    DatabaseUtil.saveOrUpdateScore(scoreBean, fragment.isCurrentPage());
                                    if (otherColumnInUIColumn.contains(sId)) {// 出现了重叠的情况
                                        fragment.offset = 0;
                                        fragment.refreshDbCount();
                                        fragment.reloadScores();
                                        return;
                                    }
                                }
                            }
                            // Example: 3 new items over 20 shown raise totalCount and offset by 3
                            // and put the items at the front before sorting.
                            fragment.totalCount += items.size();
                            fragment.offset += items.size();
                            fragment.scores.addAll(0, items);
                            Collections.sort(fragment.scores, fragment.scoreComparator);
                            fragment.adapter.setScores(fragment.scores);
                        } else {// 列表没有数据
                            // No rows shown: store every item and reload instead of merging.
                            for (ScoreBean scoreBean : items) {
                                DatabaseUtil.saveOrUpdateScore(scoreBean, fragment.isCurrentPage());
                            }
                            fragment.offset = 0;
                            fragment.refreshDbCount();
                            fragment.reloadScores();
                        }
                        fragment.countUnread(ScoreBean.class);
                    } finally {
                        fragment.writeLock.unlock();
                    }
                }
                break;
            // ExamMsgCallback returns true for this code while returnedFromOther is set, which
            // under standard Handler dispatch keeps the message from reaching this case.
            case ExamFragment.MSG_RELOAD:
                fragment.reloadScores();
                break;
        }
    }
}

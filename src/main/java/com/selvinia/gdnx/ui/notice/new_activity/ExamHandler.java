/*
 * Applies result messages from the exam network callbacks and tasks to the activity's shared score
 * list, adapter, list view and empty view. Server pages and local database pages are appended,
 * sorted with the activity's comparator and handed to the adapter. Pushed single scores and
 * refresh batches are put in front, or are saved and followed by a full reload from the first page
 * when the list is empty or an sId is already in the comparator's id set. Every list change
 * happens under the activity's writeLock, and totalCount and dbOffset are kept in step with what
 * the list holds.
 */
package com.selvinia.gdnx.ui.notice.new_activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selvinia.gdnx.bean.sql.ScoreBean;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

class ExamHandler extends WeakRefHandler {
    final ExamActivity activity;

    ExamHandler(ExamActivity activity, Context context, Handler.Callback callBack) {
        super(context, callBack);
        this.activity = activity;
    }

    /**
     * Each case reads msg.obj as whatever its sender posted: a List of ScoreBean for the page and
     * refresh codes, and a single ScoreBean for MSG_NEW_ITEM.
     */
    public void handleMessage(Message msg) {
        List<ScoreBean> scores;
        switch (msg.what) {
            case ExamActivity.MSG_SERVER_DATA:
                // allLoaded is cleared for every server page, including an empty one.
                this.activity.allLoaded = false;
                scores = (List) msg.obj;
                // ExamScoreListHandler posts only the scores it failed to save, so a page where
                // all were saved arrives empty and leaves the views and counters untouched.
                if (scores != null && scores.size() > 0) {
                    this.activity.countUnread(ScoreBean.class);
                    this.activity.listView.setVisibility(View.VISIBLE);
                    this.activity.emptyView.setVisibility(View.GONE);
                    this.activity.writeLock.lock();
                    try {
                        if (scores != null && scores.size() > 0) {
                            // totalCount grows by the page size, so 20 held plus a 10-score page
                            // gives 30.
                            this.activity.totalCount += scores.size();
                            if (this.activity.scores == null) {
                                this.activity.scores = new ArrayList();
                            }
                            this.activity.scores.addAll(scores);
                        }
                        if (this.activity.scores == null || this.activity.scores.size() <= 0) {
                            this.activity.listView.setVisibility(View.GONE);
                            this.activity.emptyView.setVisibility(View.VISIBLE);
                            this.activity.emptyView.setText("暂无数据");
                        } else {
                            this.activity.listView.setVisibility(View.VISIBLE);
                            this.activity.emptyView.setVisibility(View.GONE);
                            // The whole list is re-sorted after each append, so display order
                            // comes from the comparator rather than from arrival order.
                            Collections.sort(this.activity.scores, this.activity.comparator);
                            this.activity.adapter.setScores(this.activity.scores);
                        }
                    } finally {
                        this.activity.writeLock.unlock();
                    }
                }
                break;
            case ExamActivity.MSG_TIMEOUT:
                ToastUtil.show(this.activity.getApplicationContext(), "网络连接超时，请重试");
                // ExamScoreHandler decrements pageIndex before posting this, so a failed first
                // page (pageIndex 1) arrives as 0 and falls back to every cached score; later
                // pages only show the toast.
                if (this.activity.pageIndex == 0) {
                    // Both views are hidden here; the MSG_LOCAL_DATA case, which the local load
                    // tasks post, then decides which one shows.
                    this.activity.listView.setVisibility(View.GONE);
                    this.activity.emptyView.setVisibility(View.GONE);
                    this.activity.loadAllFromDb();
                    this.activity.hideFooter();
                }
                break;
            case ExamActivity.MSG_NETWORK_FAILURE:
                ToastUtil.show(this.activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
                if (this.activity.pageIndex == 0) {
                    this.activity.listView.setVisibility(View.GONE);
                    this.activity.emptyView.setVisibility(View.GONE);
                    this.activity.loadAllFromDb();
                    this.activity.hideFooter();
                }
                break;
            // This shows the empty view even when scores are already held in the list.
            case ExamActivity.MSG_NO_DATA:
                this.activity.listView.setVisibility(View.GONE);
                this.activity.emptyView.setVisibility(View.VISIBLE);
                this.activity.emptyView.setText("暂无数据");
                this.activity.emptyView.setEnabled(true);
                break;
            case ExamActivity.MSG_LOCAL_DATA:
                // The lock is held before msg.obj is read, so the append, the sort and the adapter
                // update form one step against other writers.
                this.activity.writeLock.lock();
                try {
                    scores = (List) msg.obj;
                    if (scores != null && scores.size() > 0) {
                        this.activity.listView.setVisibility(View.VISIBLE);
                        // INVISIBLE keeps the empty view's layout space, unlike the GONE used for
                        // server pages.
                        this.activity.emptyView.setVisibility(View.INVISIBLE);
                        if (this.activity.scores == null) {
                            this.activity.scores = new ArrayList();
                        }
                        this.activity.scores.addAll(scores);
                        // dbOffset counts rows appended from the database, so offset 20 plus a
                        // 10-row page gives 30.
                        this.activity.dbOffset += scores.size();
                    }
                    if (this.activity.scores == null || this.activity.scores.size() <= 0) {
                        this.activity.listView.setVisibility(View.GONE);
                        this.activity.emptyView.setVisibility(View.VISIBLE);
                        this.activity.emptyView.setText("暂无数据");
                    } else {
                        this.activity.listView.setVisibility(View.VISIBLE);
                        this.activity.emptyView.setVisibility(View.INVISIBLE);
                        Collections.sort(this.activity.scores, this.activity.comparator);
                        this.activity.adapter.setScores(this.activity.scores);
                    }
                } finally {
                    // loadingFromDb is cleared in finally, so it resets even when sorting or the
                    // adapter throws, and the lock is always released.
                    this.activity.loadingFromDb = false;
                    this.activity.writeLock.unlock();
                }
                break;
            case ExamActivity.MSG_NEW_ITEM:
                ScoreBean newScore = (ScoreBean) msg.obj;
                if (newScore != null) {
                    this.activity.writeLock.lock();
                    try {
                        // With nothing held, the score is saved and dbOffset is reset to 0 before
                        // the count refresh and the first-page reload rebuild the list from the
                        // database.
                        if (this.activity.scores == null || this.activity.scores.size() <= 0) {
                            DatabaseUtil.saveOrUpdateScore(newScore, true);
                            this.activity.dbOffset = 0;
                            this.activity.refreshLocalCount();
                            this.activity.loadFirstPage();
                        } else {
                            // getIds supplies the sIds that the comparator holds; a null or empty
                            // set means the new score is inserted in memory without the database
                            // call used in the other branches.
                            HashSet<String> readSet = this.activity.comparator.getIds();
                            if (readSet == null || readSet.size() <= 0) {
                                this.activity.totalCount++;
                                this.activity.dbOffset++;
                                this.activity.scores.add(0, newScore);
                                Collections.sort(this.activity.scores, this.activity.comparator);
                                this.activity.adapter.setScores(this.activity.scores);
                            } else {
                                DatabaseUtil.saveOrUpdateScore(newScore, true);
                                // a score already known to the comparator forces a full reload
                                if (readSet.contains(newScore.getsId())) {
                                    this.activity.dbOffset = 0;
                                    this.activity.refreshLocalCount();
                                    this.activity.loadFirstPage();
                                    // Returning inside try still runs finally and unlocks, but
                                    // skips the countUnread call below.
                                    return;
                                } else {
                                    this.activity.totalCount++;
                                    this.activity.dbOffset++;
                                    this.activity.scores.add(0, newScore);
                                    Collections.sort(this.activity.scores, this.activity.comparator);
                                    this.activity.adapter.setScores(this.activity.scores);
                                }
                            }
                        }
                        // Reached by the empty-list reload and both in-place inserts; only the
                        // known-id reload returns before it.
                        this.activity.countUnread(ScoreBean.class);
                    } finally {
                        this.activity.writeLock.unlock();
                    }
                }
                break;
            case ExamActivity.MSG_MARKED_READ:
                this.activity.refreshPosted = false;
                this.activity.countUnread(ScoreBean.class);
                break;
            case ExamActivity.MSG_REFRESH:
                // MSG_REFRESH carries the batch posted by ExamScoreMergeTask.
                scores = (List) msg.obj;
                if (scores != null && scores.size() > 0) {
                    this.activity.writeLock.lock();
                    try {
                        if (this.activity.scores == null || this.activity.scores.size() <= 0) {
                            // Every score in the batch is saved before the database reload
                            // rebuilds the list from offset 0.
                            for (ScoreBean score : scores) {
                                DatabaseUtil.saveOrUpdateScore(score, true);
                            }
                            this.activity.dbOffset = 0;
                            this.activity.refreshLocalCount();
                            this.activity.loadFirstPage();
                        } else {
                            HashSet<String> readSet2 = this.activity.comparator.getIds();
                            if (readSet2 == null || readSet2.size() <= 0) {
                                this.activity.totalCount += scores.size();
                                this.activity.dbOffset += scores.size();
                                // addAll at index 0 puts the batch in front before sorting; 3 new
                                // scores on top of 20 raise totalCount and dbOffset by 3 each.
                                this.activity.scores.addAll(0, scores);
                                Collections.sort(this.activity.scores, this.activity.comparator);
                                this.activity.adapter.setScores(this.activity.scores);
                            } else {
                                // scores are saved one by one until one is already known, which forces a full reload
                                for (ScoreBean score2 : scores) {
                                    // Scores up to and including the first one whose sId is known
                                    // are saved; the loop stops there, leaves the in-memory list
                                    // unchanged and skips countUnread.
                                    String sid = score2.getsId();
                                    DatabaseUtil.saveOrUpdateScore(score2, true);
                                    if (readSet2.contains(sid)) {
                                        this.activity.dbOffset = 0;
                                        this.activity.refreshLocalCount();
                                        this.activity.loadFirstPage();
                                        return;
                                    }
                                }
                                // Reached only when no sId in the batch was in the comparator's id
                                // set.
                                this.activity.totalCount += scores.size();
                                this.activity.dbOffset += scores.size();
                                this.activity.scores.addAll(0, scores);
                                Collections.sort(this.activity.scores, this.activity.comparator);
                                this.activity.adapter.setScores(this.activity.scores);
                            }
                        }
                        this.activity.countUnread(ScoreBean.class);
                    } finally {
                        this.activity.writeLock.unlock();
                    }
                }
                break;
            case ExamActivity.MSG_NEXT_PAGE:
                this.activity.loadNextPage();
                break;
            default:
                break;
        }
    }
}

/*
 * Shows the user's exam scores as a paged list built from rows read out of the LitePal store and
 * pages fetched from the server. offset and totalCount track how far the store has been read, and
 * loadedCount tracks which server page comes next. The scroll listener pulls the next page when
 * the footer row comes into view. In this class, scores is changed under writeLock. Tab selection,
 * user switches and ScoreSubject events all act on the same paging state, so reloadScores and
 * onSwitchUser each reset it as a whole.
 */
package com.selvinia.gdnx.ui.fragment;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.ScoreStudentBean;
import com.selvinia.gdnx.bean.sql.ScoreBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.adapter.ScoreListAdapter;
import com.selvinia.gdnx.ui.observer.ScoreObserver;
import com.selvinia.gdnx.ui.observer.ScoreSubject;
import com.selvinia.gdnx.ui.observer.SwitchUserObserver;
import com.selvinia.gdnx.ui.observer.SwitchUserSubject;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.string.StringUtil;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Scores tab of the first page. Rows come from the local LitePal store a page at a time
 * (ScoreBatchTask, code 4) and from the server (ScoreListHttpHandler, code 0); scores that arrive
 * through ScoreSubject are merged by ScoreHandler (codes 5 and 7). Selecting the tab marks every
 * score read (ScoreMarkReadTask, code 6) and reloads after switchDelay (code 8, held back by
 * ExamMsgCallback while the user has just come back from another screen).
 */
public class ExamFragment extends BasicFragment implements ScoreObserver, SwitchUserObserver, AbsListView.OnScrollListener {

    static final int MSG_RELOAD = 8;

    ListView listView;
    TextView emptyView;
    View footerView;
    ScoreListAdapter adapter;
    List<ScoreBean> scores;
    ScoreComparator scoreComparator = new ScoreComparator();
    WeakRefHandler handler;
    /**
     * Only its write lock is taken here: reloadScores, onScoreCreated and onScoreUpdated hold it
     * while they change scores.
     */
    ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    ReentrantReadWriteLock.WriteLock writeLock = rwLock.writeLock();

    /** Rows in the local store; -1 until counted. */
    int totalCount = -1;
    /** Rows already read from the local store. */
    int offset = 0;
    /**
     * Rows per local page and per server page; an empty store raises the server size to 40.
     */
    int pageSize = 10;
    /**
     * Counts server pages asked for by scrolling; the next bottom scroll with loadedCount at 2
     * raises it to 3 and asks for page 4.
     */
    int loadedCount = 0;
    int lastVisiblePosition;
    /**
     * isLoading blocks any further page from scrolling, while isLoadingFooter blocks only further
     * server pages; either one keeps the footer shown.
     */
    boolean isLoading = false;
    boolean isLoadingFooter = false;
    boolean isRefreshing = false;
    boolean isDbEmpty = true;
    /**
     * Scrolling asks the server for more only while this is true; reloadScores and onSwitchUser
     * set it back to true.
     */
    boolean hasMore = true;
    /**
     * With rows already stored, page 1 is fetched from the server only on the first reload after
     * construction or after onSwitchUser.
     */
    private boolean firstLoad = true;

    public ExamFragment() {
        handler = new ScoreHandler(this, getActivity(), new ExamMsgCallback(this));
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.honorfragment, null);
    }

    @Override
    public void initViews() {
        listView = (ListView) rootView.findViewById(R.id.honorfragment_lv);
        emptyView = (TextView) rootView.findViewById(R.id.honorfragment_tv);
        // A disabled view swallows taps, so ExamFragmentClickListener fires only once the empty
        // view is enabled.
        emptyView.setEnabled(false);
        footerView = LayoutInflater.from(activity).inflate(R.layout.footerview_nto, null);
        adapter = new ScoreListAdapter(activity);
        // Added before setAdapter, which older Android versions require; the footer then sits at
        // index adapter.getCount().
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        SwitchUserSubject.getInstance().addObserver(this);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new ExamScoreItemClickListener(this));
        emptyView.setOnClickListener(new ExamFragmentClickListener(this));
    }

    @Override
    public void initData() {
        ScoreSubject.getInstance().addObserver(this);
    }

    @Override
    public void onIntValue(int current) {
        super.onIntValue(current);
        // position is this tab's index; selecting any other tab hides the list behind the empty
        // view.
        if (current != position) {
            if (listView != null && emptyView != null) {
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            return;
        }
        // The tab can be selected before its views exist; they are then built here, and nothing
        // happens while there is no activity.
        if (rootView == null || listView == null) {
            if (activity == null) {
                return;
            }
            rootView = LayoutInflater.from(activity).inflate(R.layout.honorfragment, null);
            initViews();
            initListeners();
            initData();
        }
        markAllRead();
        // The mark-read task, when posted, is queued ahead of this reload, which runs switchDelay
        // later.
        handler.sendMessageDelayed(Message.obtain(handler, MSG_RELOAD), switchDelay);
    }

    private void markAllRead() {
        // While an earlier mark-read is still flagged, another selection posts no second
        // ScoreMarkReadTask.
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;
        handler.post(new ScoreMarkReadTask(this));
    }

    final void refreshDbCount() {
        try {
            // On failure totalCount and isDbEmpty keep their old values, for example -1 and true
            // on a fresh fragment, and reloadScores then falls back to a server request.
            totalCount = LitePal.count(ScoreBean.class);
            isDbEmpty = totalCount == 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Starts over: the shown list is dropped, the first local page is read and page 1 requested. */
    final void reloadScores() {
        // The reset runs under writeLock so onScoreCreated and onScoreUpdated never see a
        // half-cleared list.
        writeLock.lock();
        try {
            offset = 0;
            hasMore = true;
            // Emptying the comparator's ids forgets which scores were on show, since the list is
            // rebuilt from scratch.
            scoreComparator.clearIds();
            if (scores != null) {
                scores.clear();
            }
        } finally {
            writeLock.unlock();
        }
        refreshDbCount();
        // A totalCount of 0, or -1 after a failed count, skips the store and always asks the
        // server for page 1.
        if (totalCount > 0) {
            loadFromDatabase();
            if (firstLoad) {
                requestScores(1, pageSize);
                firstLoad = false;
            }
        } else {
            requestScores(1, pageSize);
        }
    }

    private void loadFromDatabase() {
        isLoading = true;
        // Newest exam first, pageSize rows from offset: with offset 20 this reads the 21st to 30th
        // newest rows. The read runs on the calling thread, and only its result is posted.
        ArrayList<ScoreBean> list = (ArrayList<ScoreBean>) LitePal.order("examtime desc").limit(pageSize)
                .offset(offset).find(ScoreBean.class);
        handler.post(new ScoreBatchTask(this, list));
    }

    private void requestScores(int page, int size) {
        // With nothing stored yet, at least 40 rows are asked for.
        if (isDbEmpty && size < 40) {
            size = 40;
        }
        // Keeps the footer shown and stops onScrollStateChanged from sending another server
        // request meanwhile.
        isLoadingFooter = true;
        GdnxHttpApi.getInstance().getExamList(getActivity(), AppUtil.getUuid(getActivity()), page, size,
                new ScoreListHttpHandler(this, getActivity(), page));
    }

    /** Puts the reader's own result (score, or c_score with 分, or 缺考) on the bean. */
    public void fillSelfScore(Context context, ScoreBean bean) {
        // Starts empty, so a bean without strData or without an entry for the current ccid gets an
        // empty self score.
        String score = "";
        if (bean != null && !TextUtils.isEmpty(bean.getStrData())) {
            List<ScoreStudentBean> list = new Gson().fromJson(bean.getStrData(),
                    new TypeToken<List<ScoreStudentBean>>() {
                    }.getType());
            if (list != null) {
                for (ScoreStudentBean student : list) {
                    // Only the first student entry with the current ccid is used; the break
                    // ignores any later duplicate.
                    if (AppUtil.getCcid(context).equals(student.ccid)) {
                        // Any exam type other than 0 shows score as given; type 0 turns a c_score
                        // of 85 into 85分, and an empty c_score into 缺考.
                        if (bean.getExam_type() != 0) {
                            score = student.score;
                        } else if (!StringUtil.isEmpty(student.c_score)) {
                            score = student.c_score + "分";
                        } else {
                            score = "缺考";
                        }
                        break;
                    }
                }
            }
        }
        if (bean != null) {
            bean.setScoreselfasstudent(score);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Holds once scrolling stops with the footer in view; for example, with 10 scores, a first
        // visible row of 3 and 8 visible rows give 3 + 8 - 1 = 10.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && lastVisiblePosition == adapter.getCount() && !isLoading) {
            // Stored rows are used up before any server page: with totalCount 25 and offset 20 the
            // store is read again, and only at offset 25 or more is the server asked.
            if (totalCount > offset) {
                loadFromDatabase();
            } else if (hasMore && !isLoadingFooter) {
                // loadedCount rises before the request, so it also counts a request that later
                // fails.
                loadedCount++;
                requestScores(loadedCount + 1, pageSize);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
        if (footerView != null) {
            footerView.setVisibility(isLoading || isLoadingFooter ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onScoreAdded(ScoreBean score) {
        // The self score is filled before the bean is queued, so the handler receives it ready to
        // show.
        fillSelfScore(getActivity(), score);
        Message.obtain(handler, 5, score).sendToTarget();
    }

    /** A score taken back by its sender leaves the list. */
    @Override
    public void onScoreCreated(ScoreBean score) {
        writeLock.lock();
        try {
            // Matching is by sId, and only the first match is removed.
            if (score != null && scores != null && !TextUtils.isEmpty(score.getsId())) {
                for (int i = 0; i < scores.size(); i++) {
                    if (score.getsId().equals(scores.get(i).getsId())) {
                        scores.remove(i);
                        // totalCount and offset fall by one with the removed row, so offset 10
                        // becomes 9 after one of ten shown rows is dropped.
                        totalCount--;
                        offset--;
                        break;
                    }
                }
                // The adapter is refreshed even when no row matched.
                adapter.setScores(scores);
                if (scores.size() == 0) {
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setText("暂无数据");
                }
            }
        } finally {
            writeLock.unlock();
        }
    }

    @Override
    public void onScoreUpdated(ScoreBean score) {
        writeLock.lock();
        try {
            // The incoming bean replaces the first row with its sId and is not added when nothing
            // matches; unlike in onScoreAdded, fillSelfScore is not run on it.
            if (score != null && scores != null && !TextUtils.isEmpty(score.getsId())) {
                for (int i = 0; i < scores.size(); i++) {
                    if (score.getsId().equals(scores.get(i).getsId())) {
                        scores.set(i, score);
                        break;
                    }
                }
                adapter.setScores(scores);
            }
        } finally {
            writeLock.unlock();
        }
    }

    @Override
    public void onScoresLoaded(List<ScoreBean> list) {
        // Posted rather than applied here, so the batch update runs on the handler's thread, in
        // queue order with the other results.
        handler.post(new ScoreBatchUpdateTask(this, list));
    }

    @Override
    public void onSwitchUser() {
        // The -1 count, offset 0 and firstLoad make the next reloadScores count the store again
        // and fetch page 1; with isDbEmpty true, that request asks for 40 rows unless the new
        // count finds stored rows.
        totalCount = -1;
        offset = 0;
        loadedCount = 0;
        hasMore = true;
        isDbEmpty = true;
        firstLoad = true;
        if (scores != null) {
            scores.clear();
        }
        if (adapter != null) {
            adapter.setScores(scores);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving both subjects, joined in initData and initListeners, keeps the shared singletons
        // from calling back into a destroyed fragment.
        ScoreSubject.getInstance().removeObserver(this);
        SwitchUserSubject.getInstance().removeObserver(this);
    }

    /** Newest exam first; remembers every id it has compared, the ids on show. */
    class ScoreComparator implements Comparator<Object> {
        private HashSet<String> ids = new HashSet<String>();

        public HashSet<String> getIds() {
            return ids;
        }

        void clearIds() {
            ids.clear();
        }

        @Override
        public int compare(Object o1, Object o2) {
            // Pairs other than two ScoreBeans compare equal and add no ids.
            if (o1 instanceof ScoreBean && o2 instanceof ScoreBean) {
                ScoreBean s1 = (ScoreBean) o1;
                ScoreBean s2 = (ScoreBean) o2;
                // Ids are recorded only as a side effect of sorting, so a one-element list, which
                // a sort never compares, leaves its id out of the set.
                ids.add(s1.getsId());
                ids.add(s2.getsId());
                // The arguments are reversed for newest first: examtime 200 against 100 gives a
                // negative result, placing the 200 row ahead.
                return Long.compare(s2.getExamtime(), s1.getExamtime());
            }
            return 0;
        }
    }
}

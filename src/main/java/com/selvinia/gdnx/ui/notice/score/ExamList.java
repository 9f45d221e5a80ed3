/*
 * Shows exam scores as a paged ListView backed by the local LitePal ScoreBean table, newest exam
 * first. Local pages of 15 rows are read and handed to mHandler as messages, while requestPage
 * asks GdnxHttpApi for the first server page and routes the reply to ExamListScoreHandler.
 * Scrolling the footer into view reads the next local page, and the footer is hidden once the list
 * holds every stored row. The activity also observes ScoreSubject: additions and bulk loads are
 * forwarded to mHandler, while creations and updates edit the scores list directly under
 * writeLock.
 */
package com.selvinia.gdnx.ui.notice.score;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.ScoreBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.ScoreListAdapter;
import com.selvinia.gdnx.ui.notice.SelectGroupNoticeActivity;
import com.selvinia.gdnx.ui.observer.ScoreObserver;
import com.selvinia.gdnx.ui.observer.ScoreSubject;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.litepal.LitePal;

/**
 * 考试列表详情
 */
public class ExamList extends BaseActivity implements AbsListView.OnScrollListener,
        ScoreObserver {

    private static final String TAG = ExamList.class.getSimpleName();
    public static final String HONOR_INFO_KEY = "key_honorinfo";

    ListView listView;
    TextView tipView;

    ScoreListAdapter adapter;
    /**
     * Rows currently shown; observer callbacks edit this list under writeLock and push it back
     * into the adapter with setScores.
     */
    List<ScoreBean> scores;

    /**
     * Number of ScoreBean rows stored locally; it stays -1 until countScores succeeds, and
     * onScroll ignores it while negative.
     */
    int totalCount = -1;

    /**
     * Read by onScroll so the footer is not hidden while a load is flagged as in progress.
     */
    boolean loading = false;

    View footerView;
    /**
     * Once set, onScrollStateChanged stops reading further local pages; nothing in this class
     * clears it.
     */
    boolean footerHidden = false;

    /**
     * Adapter position of the last visible item, refreshed on every onScroll and compared in
     * onScrollStateChanged.
     */
    int lastVisibleItem;

    boolean hasMore = true;
    int pageCount = 0;
    /**
     * Row offset passed to the local page query.
     */
    int offset = 0;
    /**
     * Rows per local page; requestPage's own pageSize parameter hides this field.
     */
    int pageSize = 15;
    int pageNo = 1;

    /**
     * What codes for messages posted to mHandler; each sender passes its payload as Message.obj.
     */
    static final int MSG_SERVER_DATA = 0x00;
    static final int MSG_TIMEOUT = 0x01;
    static final int MSG_NETWORK_FAILURE = 0x02;
    static final int MSG_NO_DATA = 0x03;
    static final int MSG_LOCAL_PAGE_LOADED = 0x04;
    static final int MSG_SCORE_ADDED = 0x05;
    static final int MSG_MARKED_READ = 0x06;
    static final int MSG_SCORES_LOADED = 0x07;

    /**
     * Created anew on each startLoad; removeScore re-sorts scores with it.
     */
    ExamTimeComparator comparator;
    /**
     * Only the write lock is taken in this class, serializing the edits that onScoreCreated and
     * onScoreUpdated make to scores.
     */
    ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();

    WeakRefHandler mHandler = new ExamListHandler(this, this);

    /**
     * 标记为已读并保存，已存在时返回 true
     */
    public boolean markAsRead(ScoreBean bean) {
        // Sets isread to 1 and persists by sId: if any stored row has that sId, all such rows are
        // overwritten through updateAll and true is returned; otherwise the bean is inserted and
        // false is returned. An empty sId persists nothing and returns false.
        boolean flag = false;
        bean.setIsread(1);
        if (!TextUtils.isEmpty(bean.getsId())) {
            List<ScoreBean> listScore = LitePal.where("sId=?", bean.getsId()).find(ScoreBean.class);
            if (listScore != null && listScore.size() > 0) {
                bean.updateAll("sId=?", bean.getsId());
                flag = true;
            } else {
                bean.save();
            }
        }
        return flag;
    }

    @SuppressLint("InflateParams")
    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.honorlist, null);
    }

    @SuppressLint("InflateParams")
    @Override
    protected void findViews() {
        tipView = (TextView) findViewById(R.id.honorlist_tv);
        tipView.setText("正在努力加载中---");
        // The tip starts disabled, so the retry click listener set in setListener does not fire
        // until something enables it.
        tipView.setEnabled(false);
        listView = (ListView) findViewById(R.id.honorlist_lv);
        // Inflated without a parent; initData attaches it to the list as a footer.
        footerView = LayoutInflater.from(this).inflate(
                R.layout.footerview_nto, null);
    }

    @Override
    protected void setListener() {
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new ExamListItemClickListener(this));
        tipView.setOnClickListener(new ExamListRetryClickListener(this));
    }

    @Override
    protected void initData() {
        // Registered here and removed in onDestroy, so the callbacks stop once the activity is
        // torn down.
        ScoreSubject.getInstance().addObserver(this);
        changeLeftContent("成绩");
        // Only type-2 users get the edit button that rightClick acts on; for everyone else it is
        // hidden.
        if (AppUtil.isType2User(this))
            changeRightImage(R.drawable.edit_selector);
        else
            right.setVisibility(View.GONE);
        adapter = new ScoreListAdapter(this);
        // The footer is added before setAdapter, which older platform versions require for
        // ListView footers.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        startBackgroundLoad();
    }

    private String getEmptyText() {
        return "";
    }

    final void countScores() {
        try {
            // Any exception leaves totalCount at its previous value, which is -1 on first use;
            // startLoad treats that like an empty table.
            totalCount = LitePal.count(ScoreBean.class);
        } catch (Exception e) {
        }
    }

    final void startLoad() {
        comparator = new ExamTimeComparator();
        countScores();
        // With stored rows, the first local page is shown at once; otherwise the list is hidden
        // behind the loading tip. Either way, page 1 with 10 rows is then requested from the
        // server.
        if (totalCount > 0) {
            loadLocalPage();
        } else {
            listView.setVisibility(View.INVISIBLE);
            tipView.setVisibility(View.VISIBLE);
            tipView.setText("正在加载中---");
        }
        requestPage(1, 10);
    }

    private void loadLocalPage() {
        // Newest exams come first. For example, with pageSize 15 and offset 15 this reads the 16th
        // to 30th rows. The page goes to mHandler as MSG_LOCAL_PAGE_LOADED, and offset is not
        // advanced here.
        ArrayList<ScoreBean> arr = (ArrayList<ScoreBean>) LitePal.order("examtime desc").limit(pageSize)
                .offset(offset).find(ScoreBean.class);
        Message.obtain(mHandler, MSG_LOCAL_PAGE_LOADED, arr).sendToTarget();
    }

    private void requestPage(int page, int pageSize) {
        // The reply is handled by ExamListScoreHandler, not by this method.
        GdnxHttpApi.getInstance().getExamList(getApplicationContext(),
                AppUtil.getUuid(this), page, pageSize,
                new ExamListScoreHandler(this, this));
    }

    @Override
    protected void rightClick() {
        // Opens the group picker in single-select, filtered mode, flagged as coming from the score
        // list.
        startActivity(new Intent(this, SelectGroupNoticeActivity.class)
                .putExtra("isSingel", true).putExtra("isFilter", true)
                .putExtra("key_fromscorelist", true));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Adapter rows occupy positions 0 to count-1 and the footer sits at position count, so
            // equality means the footer is on screen. For example, with 15 rows and positions 10
            // to 15 visible, lastVisibleItem is 15 and the next local page is read.
            if (lastVisibleItem == adapter.getCount() && !footerHidden) {
                // 判断是否滚到最后一个item
                loadLocalPage();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
        // totalItemCount includes the footer, so totalCount + 1 means every stored row is already
        // listed. The totalCount >= 0 check keeps the initial -1 from matching an empty list of 0
        // items.
        if (totalCount >= 0 && totalItemCount == totalCount + 1 && !loading) {
            // 最后一条不显示了
            footerHidden = true;
            hideFooter();
        }
    }

    private void hideFooter() {
        footerView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        ScoreSubject.getInstance().removeObserver(this);
        super.onDestroy();
    }

    private void removeScore(String sid) {
        // Removes the first row with this sId, then re-sorts and redisplays, or shows the empty
        // tip when no rows are left. An empty sid or an empty list returns without change.
        if (TextUtils.isEmpty(sid))
            return;
        if (scores == null || scores.size() <= 0)
            return;
        ScoreBean info;
        int index = -1;
        for (int i = 0; i < scores.size(); i++) {
            info = scores.get(i);
            // Each listed row must carry a non-null sId, since equals is called on it.
            if (info.getsId().equals(sid)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            scores.remove(index);
            // Both counters drop by one: totalCount keeps onScroll's all-loaded test correct, and
            // offset keeps the next local page from skipping a row that shifted up.
            totalCount--;
            offset--;
            if (scores.size() > 0) {
                Collections.sort(scores, comparator);
                adapter.setScores(scores);
            } else {
                listView.setVisibility(View.INVISIBLE);
                tipView.setVisibility(View.VISIBLE);
                tipView.setText("暂无数据");
            }
        }
    }

    private void startBackgroundLoad() {
        new ExamListMarkReadThread(this).start();
    }

    @Override
    public void onScoreAdded(ScoreBean score) {
        // Added scores and bulk loads are forwarded to mHandler, so they are handled on the
        // handler's thread rather than the caller's.
        Message.obtain(mHandler, MSG_SCORE_ADDED, score).sendToTarget();
    }

    @Override
    public void onScoreCreated(ScoreBean score) {
        // A created score is removed from this list under writeLock, and finally releases the lock
        // even if the removal throws.
        writeLock.lock();
        try {
            removeScore(score.getsId());
        } finally {
            writeLock.unlock();
        }
    }

    @Override
    public void onScoresLoaded(List<ScoreBean> datas) {
        Message.obtain(mHandler, MSG_SCORES_LOADED, datas).sendToTarget();
    }

    @Override
    public void onScoreUpdated(ScoreBean score) {
        writeLock.lock();
        try {
            // The early returns still pass through finally, so the lock is released on every path.
            if (TextUtils.isEmpty(score.getsId()))
                return;
            if (scores == null || scores.size() <= 0)
                return;
            ScoreBean info;
            // Replaces the first row with the same sId; the adapter is refreshed even when no row
            // matched.
            for (int i = 0; i < scores.size(); i++) {
                info = scores.get(i);
                if (info.getsId().equals(score.getsId())) {
                    scores.set(i, score);
                    break;
                }
            }
            adapter.setScores(scores);
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Orders ScoreBeans by examtime descending, so an exam at 200 sorts before one at 100. Equal
     * times, or any argument that is not a ScoreBean, compare as 0. As a side effect, each
     * comparison adds both sIds to ids.
     */
    public class ExamTimeComparator implements Comparator<Object> {

        private HashSet<String> ids;

        public ExamTimeComparator() {
            // ids is always null when the constructor runs, so this branch always creates an empty
            // set.
            if (ids == null)
                ids = new HashSet<String>();
            else
                ids.clear();
        }

        public HashSet<String> getIds() {
            return ids;
        }

        public void clearIds() {
            if (ids != null)
                ids.clear();
            else
                ids = new HashSet<String>();
        }

        @Override
        public int compare(Object o1, Object o2) {
            int code = 0;
            if (o1 instanceof ScoreBean && o2 instanceof ScoreBean) {
                ScoreBean s1 = (ScoreBean) o1;
                ScoreBean s2 = (ScoreBean) o2;
                String id1 = s1.getsId();
                String id2 = s2.getsId();
                ids.add(id1);
                ids.add(id2);
                long time1 = s1.getExamtime();
                long time2 = s2.getExamtime();
                if (time1 == time2)
                    code = 0;
                else if (time1 < time2)
                    code = 1;
                else if (time1 > time2)
                    code = -1;
            }
            return code;
        }

    }

}

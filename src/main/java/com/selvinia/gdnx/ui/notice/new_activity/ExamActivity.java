/*
 * Shows the score list, combining rows from the local LitePal score table with pages fetched from
 * the server, ordered by exam time with the newest first. initData registers with the score
 * subject, marks items read once and requests page 1. Scrolling onto the footer pages on, and
 * onSwitchUser resets the paging state and goes through loadFirstPage. Database pages, new scores
 * and observer lists are handed to mHandler as runnables or messages instead of being applied in
 * place. Removals and updates run under the write lock, and each added score first gets the
 * current student's own result filled in from its JSON data.
 */
package com.selvinia.gdnx.ui.notice.new_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.ScoreStudentBean;
import com.selvinia.gdnx.bean.sql.ScoreBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.ScoreListAdapter;
import com.selvinia.gdnx.ui.notice.SelectGroupNoticeActivity;
import com.selvinia.gdnx.ui.observer.NetworkNotifier;
import com.selvinia.gdnx.ui.observer.NetworkObserver;
import com.selvinia.gdnx.ui.observer.ScoreObserver;
import com.selvinia.gdnx.ui.observer.ScoreSubject;
import com.selvinia.gdnx.ui.observer.SwitchUserObserver;
import com.selvinia.gdnx.ui.observer.SwitchUserSubject;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.litepal.LitePal;

/**
 * 成绩显示页面
 */
public class ExamActivity extends BaseActivity implements AbsListView.OnScrollListener,
        ScoreObserver, SwitchUserObserver, NetworkObserver {

  /**
   * Position of the last row on screen, set in onScroll; it counts the footer, so it equals
   * adapter.getCount() when the footer is the last visible row.
   */
  int lastVisibleIndex;
  ScoreComparator comparator;
  private int currentPage = 1;
  boolean refreshPosted = false;
  private boolean firstDbLoad = true;
  /**
   * True until refreshLocalCount finds rows; fetchPage uses it to widen requests.
   */
  boolean dbEmpty = true;
  ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
  ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
  ScoreListAdapter adapter;
  List<ScoreBean> scores;
  ListView listView;
  TextView emptyView;
  /**
   * Row count of the local table; -1 until refreshLocalCount has run, and lowered by one on each
   * removal.
   */
  int totalCount = -1;
  boolean allLoaded = false;
  boolean networkOk = true;
  boolean loadingFromDb = false;
  View footerView;
  boolean hasPendingLoad = false;
    public static final String KEY_HONOR_INFO = "key_honorinfo";
  boolean dbPending = true;
  /**
   * Last server page requested; loadNextPage increments it before the request.
   */
  int pageIndex = 0;
  int pageSize = 10;
  /**
   * Total reported by the server; 0 is treated as unknown and lets paging continue.
   */
  int remoteTotal = 0;
  /**
   * Offset of the next page read by loadFromDb; lowered by one for each removed score.
   */
  int dbOffset = 0;
  int dbLimit = 15;
  WeakRefHandler mHandler;

  /**
   * Message codes for mHandler; this class sends MSG_NEW_ITEM with a filled-in score and
   * MSG_NEXT_PAGE with no payload.
   */
  static final int MSG_SERVER_DATA = 0;
  static final int MSG_TIMEOUT = 1;
  static final int MSG_NETWORK_FAILURE = 2;
  static final int MSG_NO_DATA = 3;
  static final int MSG_LOCAL_DATA = 4;
  static final int MSG_NEW_ITEM = 5;
  static final int MSG_MARKED_READ = 6;
  static final int MSG_REFRESH = 7;
  static final int MSG_NEXT_PAGE = 8;

    public ExamActivity() {
        // Built in the constructor so mHandler exists before any lifecycle callback can send to
        // it.
        mHandler = new ExamHandler(this, this, new ExamMessageCallback(this));
    }

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_exam, null);
    }

    /**
     * Counts local rows and sets dbEmpty to match; any exception leaves both fields as they were.
     */
    final void refreshLocalCount() {
        try {
            totalCount = LitePal.count(ScoreBean.class);
            if (totalCount == 0) {
                dbEmpty = true;
            } else {
                dbEmpty = false;
            }
        } catch (Exception e) {}
    }
    //加载第一页
    final void loadFirstPage() {
        comparator = new ScoreComparator();
        refreshLocalCount();
        // With local rows, show them and, only on the first such pass, also fetch page 1;
        // otherwise fetch page 1 alone.
        if (totalCount > 0) {
            loadFromDb();
            if (firstDbLoad) {
                fetchPage(1, 10);
                firstDbLoad = false;
            }
        } else {
            fetchPage(1, 10);
        }
    }

    private void loadFromDb() {
        loadingFromDb = true;
        ArrayList<ScoreBean> arr = (ArrayList) LitePal.order("examtime desc").limit(dbLimit).offset(dbOffset).find(ScoreBean.class);
        // The page is posted as a runnable rather than applied here.
        mHandler.post(new ExamLocalPageTask(this, arr));
    }
    //发送http请求
    private void fetchPage(int page, int pagesize) {
        // With dbEmpty true, its starting value, and pagesize under 40 it asks for 40, so on an
        // empty table 10 becomes 40; once rows exist 10 stays 10.
        int size = dbEmpty && pagesize < 40 ? 40 : pagesize;
        GdnxHttpApi.getInstance().getExamList(this, AppUtil.getUuid(this), page, size, new ExamScoreListHandler(this,this,page));
    }
    //滑动监听事件(实现上拉加载功能)
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // The footer sits at position adapter.getCount(), so idle with it as the last visible row
        // means the end was reached.
        if (scrollState == SCROLL_STATE_IDLE && lastVisibleIndex == adapter.getCount()) {
            int count = adapter.getCount();
            int remoteTotal = this.remoteTotal;
            // remoteTotal 0 counts as unknown and paging continues; 10 shown of 25 loads more and
            // 25 of 25 stops.
            if (count < remoteTotal || remoteTotal == 0) {
                loadNextPage();
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleCount, int totalItemCount) {
        lastVisibleIndex = firstVisibleItem + visibleCount - 1;
        ScoreListAdapter current = adapter;
        // Hides the footer once everything the server reported is shown; with remoteTotal 0 this
        // holds for any count.
        if (current != null && current.getCount() >= remoteTotal) {
            hideFooter();
        }
    }


    final void hideFooter() {
        footerView.setVisibility(View.GONE);
    }

    private void showFooter() {
        footerView.setVisibility(View.VISIBLE);
    }

    // 销毁
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the score subject added in initData and the two subjects added in setListener.
        ScoreSubject.getInstance().removeObserver(this);
        SwitchUserSubject.getInstance().removeObserver(this);
        NetworkNotifier.getInstance().removeObserver(this);
    }


    //按 id 从列表中移除成绩
    private void removeById(String sid) {
        // An empty id or empty list does nothing; only the first item whose id matches is removed.
        if (!TextUtils.isEmpty(sid)) {
            List<ScoreBean> list = scores;
            if (list != null && list.size() > 0) {
                int index = -1;
                for (int i = 0; i < scores.size(); i++) {
                    ScoreBean info = scores.get(i);
                    if (info.getsId().equals(sid)) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    scores.remove(index);
                    // Each counter drops by one to match the shorter list.
                    totalCount--;
                    dbOffset--;
                    remoteTotal--;
                    // A non-empty list is re-sorted and re-bound; an empty one swaps the list for
                    // the empty text.
                    if (scores.size() > 0) {
                        Collections.sort(scores, comparator);
                        adapter.setScores(scores);

                    } else {
                        listView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setText("暂无数据");
                    }
                }
            }
        }
    }

    private void postRefresh() {
        if (refreshPosted) {
            return;
        }
        refreshPosted = true;
        // Posted as a runnable, so it runs on the handler's thread after messages already queued.
        mHandler.post(new ExamMarkReadTask(this));
    }

    //添加成绩
    @Override
    public void onScoreAdded(ScoreBean score) {
        // The student's own score is filled in before MSG_NEW_ITEM is sent, so the handler receives
        // the completed bean.
        computeSelfScore(this, score);
        Message.obtain(mHandler, MSG_NEW_ITEM, score).sendToTarget();
    }
    //移除成绩
    @Override
    public void onScoreCreated(ScoreBean score) {
        // Removes the matching score under the write lock, so the list and counters change
        // together.
        writeLock.lock();
        try {
            removeById(score.getsId());
        } finally {
            writeLock.unlock();
        }
    }





    @Override
    public void onScoresLoaded(List<ScoreBean> list) {
        // The loaded list is merged through a posted runnable rather than in place.
        mHandler.post(new ExamScoreMergeTask(this, list));
    }


    @Override
    public void findViews() {
        emptyView = (TextView) findViewById(R.id.honorfragment_tv);
        emptyView.setEnabled(false);
        listView = (ListView) findViewById(R.id.honorfragment_lv);
        footerView = LayoutInflater.from(this).inflate(R.layout.footerview_nto, null);
    }

    @Override
    public void setListener() {
      // Only the user-switch and network subjects register here; the score subject is added in
      // initData.
      SwitchUserSubject.getInstance().addObserver(this);
      NetworkNotifier.getInstance().addObserver(this);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new ExamItemClickListener(this));
        emptyView.setOnClickListener(new ExamRetryClickListener(this));
    }

    @Override
    public void initData() {
        AppUtil.clearBadge(getApplicationContext(), 3);
        layout_title.setBackgroundColor(getResources().getColor(R.color.blue));
        changeCenterContent("成绩");
        if (AppUtil.isType2User(this)) {
          changeRightMark("发布");
        }
      ScoreSubject.getInstance().addObserver(this);
        adapter = new ScoreListAdapter(this);
        // The footer goes in before setAdapter, which older ListView versions require.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
      // Mark-read is posted first, then pageIndex goes back to 0 so loadNextPage requests page 1.
      postRefresh();
      pageIndex = 0;
      comparator = new ScoreComparator();
      loadNextPage();
    }

    @Override
    public void onSwitchUser() {
      // Puts paging state back to its start; dbLimit becomes 10 here although the field starts at
      // 15.
      totalCount = -1;
      allLoaded = false;
      hasPendingLoad = false;
      dbPending = true;
      pageIndex = 0;
      dbOffset = 0;
      dbLimit = 10;
      lastVisibleIndex = 0;
      currentPage = 1;
        if (scores != null && scores.size() > 0) {
            scores.clear();
        }
      // Empties the adapter before loadFirstPage refills it for the new user.
      adapter.setScores((List) null);
      loadFirstPage();
    }

    //从成绩数据中取出当前学生自己的成绩
    public void computeSelfScore(Context context, ScoreBean bean) {
        // Stays empty when the bean has no data or no student matches the current user's ccid.
        String score = "";
        if (bean != null && !TextUtils.isEmpty(bean.getStrData())) {
            // Parses strData with Gson as a list of ScoreStudentBean, using the element type from
            // ExamStudentListType.
            List<ScoreStudentBean> list = (new com.google.gson.Gson()).fromJson(bean.getStrData(), new ExamStudentListType(this).getType());
            if (list != null && list.size() > 0) {
                Iterator iterator = list.iterator();
                // Walks the list and stops at the first student whose ccid equals the current
                // user's.
                do {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    ScoreStudentBean student = (ScoreStudentBean) iterator.next();
                    if (AppUtil.getCcid(context).equals(student.ccid)) {
                        // A nonzero exam type takes the raw score; type 0 appends 分 to c_score, so
                        // "88" gives "88分", and an empty c_score gives 缺考.
                        if (bean.getExam_type() != 0) {
                            score = student.score;
                        } else if (!StringUtil.isEmpty(student.c_score)) {
                            score = student.c_score + "分";
                        } else {
                            score = "缺考";
                        }
                        break;
                    }
                } while (true);
            }
        }
        bean.setScoreselfasstudent(score);
    }

    //更新成绩
    @Override
    public void onScoreUpdated(ScoreBean score) {
        writeLock.lock();
        try {
            // Replaces the first item with the same id; the list is then re-sorted and re-bound
            // whether or not a match was found, and an empty id or list does nothing.
            if (!TextUtils.isEmpty(score.getsId()) && scores != null && scores.size() > 0) {
                for (int i = 0; i < scores.size(); i++) {
                    ScoreBean info = scores.get(i);
                    if (info.getsId().equals(score.getsId())) {
                        scores.set(i, score);
                        break;
                    }
                }
                Collections.sort(scores, comparator);
                adapter.setScores(scores);
            }
        } finally {
            writeLock.unlock();
        }

    }

    private String defaultText() {
        return "";
    }

    private void scheduleRefresh() {
        Message msg = Message.obtain();
        msg.what = MSG_NEXT_PAGE;
        // Zero delay still queues MSG_NEXT_PAGE behind messages already pending on mHandler.
        mHandler.sendMessageDelayed(msg, 0L);
    }

    public void countUnread(Class<?> modelClass) {
        try {
            LitePal.where("isread = ?", "0").count(modelClass);
        } catch (Exception e) {}
    }

    @Override
    protected void rightMarkClick() {
        super.rightMarkClick();
        // Opens group selection with three boolean extras, each set to true.
        startActivity(new Intent(ExamActivity.this, SelectGroupNoticeActivity.class)
                .putExtra("isSingel", true)
                .putExtra("isFilter", true).putExtra("key_fromscorelist", true));
    }
    final void loadNextPage() {
        // Incremented before the request, so pageIndex 0 requests page 1; the footer is shown
        // while the page is requested.
        ++pageIndex;
        showFooter();
        GdnxHttpApi.getInstance().getExamList(this, AppUtil.getUuid(this), pageIndex, pageSize,
                new ExamScoreHandler(this,this));
    }
    final void loadAllFromDb() {
        // Hides the footer, then reads every score row, newest exam first, and posts them as one
        // runnable.
        hideFooter();
        loadingFromDb = true;
        ArrayList<ScoreBean> arr = (ArrayList) LitePal.order("examtime desc").find(ScoreBean.class);
        mHandler.post(new ExamLocalAllTask(this, arr));
    }

    @Override
    public void onNetworkChanged(boolean isConnect) {
      // Reloads only on a reconnect while networkOk is false.
      if (isConnect && !networkOk) {
        loadNextPage();
      }
    }
    //比较器
    public class ScoreComparator implements Comparator<Object> {

        /**
         * Collects every id passed to compare; getIds exposes the set and clearIds empties it.
         */
        private HashSet<String> ids;

        public ScoreComparator() {
            if (ids == null) {
                ids = new HashSet();
            } else {
                ids.clear();
            }
        }

        public HashSet<String> getIds() {
            return ids;
        }

        public void clearIds() {
            if (ids != null) {
                ids.clear();
            } else {
                ids = new HashSet();
            }
        }

        @Override
        public int compare(Object o1, Object o2) {//比较考试时间
            // Arguments that are not both ScoreBean compare equal; for scores, the later examtime
            // comes first, so 100 vs 200 gives 1 and the later exam leads.
            if (o1 instanceof ScoreBean && o2 instanceof ScoreBean) {
                ScoreBean s1 = (ScoreBean) o1;
                ScoreBean s2 = (ScoreBean) o2;
                String id1 = s1.getsId();
                String id2 = s2.getsId();

                ids.add(id1);
                ids.add(id2);

                long time1 = s1.getExamtime();
                long time2 = s2.getExamtime();

                if (time1 == time2) {
                    return 0;
                }

                if (time1 < time2) {
                    return 1;
                }

                if (time1 > time2) {
                    return -1;
                }
            }
            return 0;
        }
    }


}

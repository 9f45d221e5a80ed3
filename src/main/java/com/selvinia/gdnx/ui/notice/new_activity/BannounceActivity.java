/*
 * Shows the announcement list, merging rows from the local LitePal table with pages fetched from
 * the server. initData marks items read once and requests page 1. Scrolling onto the footer asks
 * loadNextPage for the next page. onSwitchUser resets the paging counters and goes through
 * loadFirstPage, which reads local rows and fetches the first page. Database rows and observer
 * lists are sent to mHandler as messages rather than applied in place, while removals run under
 * the write lock and keep the counters in step with the list.
 */
package com.selvinia.gdnx.ui.notice.new_activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.bean.sql.NotifyActivityBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.BannounceAdapter;
import com.selvinia.gdnx.ui.notice.bannounce.WriteAnnounceActivityNew;
import com.selvinia.gdnx.ui.observer.AnnounceNotifier;
import com.selvinia.gdnx.ui.observer.BannounceObserver;
import com.selvinia.gdnx.ui.observer.NetworkNotifier;
import com.selvinia.gdnx.ui.observer.NetworkObserver;
import com.selvinia.gdnx.ui.observer.SwitchUserObserver;
import com.selvinia.gdnx.ui.observer.SwitchUserSubject;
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
 * 公告列表页面
 */
public class BannounceActivity extends BaseActivity implements AbsListView.OnScrollListener,
    BannounceObserver, SwitchUserObserver, NetworkObserver{

    private final String TAG = getClass().getSimpleName();
  ListView listView;
  TextView emptyView;
  /**
   * Position of the last row on screen, set in onScroll; it counts the footer, so it equals
   * adapter.getCount() when the footer is the last visible row.
   */
  int lastVisibleIndex;
  BannounceAdapter adapter;
  /**
   * Row count of the local table; -1 until refreshLocalCount has run, and lowered by one on each
   * removal.
   */
  int totalCount = -1;
  boolean refreshing = false;
  boolean networkOk = true;
  boolean loadingFromDb = false;
  View footerView;
  boolean finished = false;
  boolean canLoadMore = true;
  /**
   * Last server page requested; loadNextPage increments it before the request, so 0 means no page
   * yet.
   */
  int pageIndex = 0;
  List<BannounceBean> bannounces;
  int pageSize = 10;
  /**
   * Shared ordering for sorts; initData and loadFirstPage each replace it with a fresh instance.
   */
  BannounceComparator comparator;
  /**
   * Total reported by the server; onScrollStateChanged treats 0 as unknown and keeps paging.
   */
  int remoteTotal = 0;
  /**
   * Offset of the next page read by loadFromDb; lowered by one for each removed item.
   */
  int dbOffset = 0;
  int dbLimit = 15;
  /**
   * Only the write half is used, to serialize removals in onAnnounceRemoved.
   */
  ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
  ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
  WeakRefHandler mHandler;
  public static final String KEY_HONOR_INFO = "key_honorinfo";


    /**
     * Message codes for mHandler; in this class MSG_LOCAL_DATA carries database rows, MSG_REFRESH
     * carries observer lists and MSG_NEXT_PAGE has no payload.
     */
    final static int MSG_SERVER_DATA = 0;
  final static int MSG_TIMEOUT = 1;
  final static int MSG_NETWORK_FAILURE = 2;
  final static int MSG_NO_DATA = 3;
  final static int MSG_LOCAL_DATA = 4;
  final static int MSG_NEW_ITEM = 5;
  final static int MSG_MARKED_READ = 6;
  final static int MSG_REFRESH = 7;
  final static int MSG_NEXT_PAGE = 8;
  final static int MSG_MORE_DATA = 9;
  private int currentPage = 1;
  /**
   * Guards postRefresh so the mark-read task is posted once; nothing in this class clears it.
   */
  boolean refreshPosted = false;
  /**
   * Makes loadFirstPage fetch page 1 only on the first pass that finds local rows.
   */
  private boolean firstDbLoad = true;
  boolean dbEmpty = true;
  private List<BannounceBean> cache = new ArrayList<>();

    public BannounceActivity() {
        // Built in the constructor so mHandler exists before any lifecycle callback can send to
        // it.
        mHandler = new BannounceHandler(this, this, new BannounceCallback(this));
    }

    /**
     * Counts local rows and sets dbEmpty to match; any exception leaves both fields as they were.
     */
    final void refreshLocalCount() {
        try {
            totalCount = LitePal.count(BannounceBean.class);
            if (totalCount == 0) {
                dbEmpty = true;
            } else {
                dbEmpty = false;
            }
        } catch (Exception e) {}
    }
    //加载第一页
    final void loadFirstPage() {
        comparator = new BannounceComparator();
        refreshLocalCount();
        // With local rows, show them and, only on the first such pass, also fetch page 1; with
        // zero rows, or a count still at -1, go to the server alone.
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
        // Reads at most dbLimit rows starting at dbOffset, newest creat_at first. The list is
        // handed to mHandler as MSG_LOCAL_DATA rather than applied here.
        ArrayList<BannounceBean> arr = (ArrayList) LitePal.order("creat_at desc").limit(dbLimit).offset(dbOffset).find(BannounceBean.class);
        Message.obtain(mHandler, MSG_LOCAL_DATA, arr).sendToTarget();
    }

    private void fetchPage(int page, int pagesize) {
        // Widens small requests: with totalCount at most 40 (including -1 before any count) and
        // pagesize under 40 it asks for 40, so totalCount 12 and pagesize 10 gives 40, while
        // totalCount 50 keeps 10.
        int size = totalCount <= 40 && pagesize < 40 ? 40 : pagesize;
        GdnxHttpApi.getInstance().getAnnounceList(this, AppUtil.getUuid(this), page, size,
                new BannounceRefreshHandler(this,this,page));
    }
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // The footer is added after the items and no header is added, so its position is
        // adapter.getCount(); idle with that as the last visible row means the end of the list was
        // reached.
        if (scrollState == SCROLL_STATE_IDLE && lastVisibleIndex == adapter.getCount()) {
            int count = adapter.getCount();
            int remoteTotal = this.remoteTotal;
            // remoteTotal 0 counts as unknown and paging continues; otherwise 10 shown of 25 loads
            // the next page and 25 of 25 stops.
            if (count < remoteTotal || remoteTotal == 0) {
                loadNextPage();
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleCount, int totalItemCount) {
        lastVisibleIndex = firstVisibleItem + visibleCount - 1;
        BannounceAdapter current = adapter;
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


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the three registrations made in setListener.
        AnnounceNotifier.getInstance().removeObserver(this);
        SwitchUserSubject.getInstance().removeObserver(this);
        NetworkNotifier.getInstance().removeObserver(this);
    }



    //按 id 从列表中移除公告
    private void removeById( String sid) {
        // An empty id or empty list does nothing; only the first item whose id matches is removed.
        if (!TextUtils.isEmpty( sid)) {
            List<BannounceBean> list = bannounces;
            if (list != null && list.size() > 0) {
                int index = -1;
                for (int i = 0; i < bannounces.size(); i++) {
                    BannounceBean info = bannounces.get(i);
                    if (info.getBannounce_id().equals( sid)) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    bannounces.remove(index);
                    // Each counter drops by one to match the shorter list.
                    totalCount--;
                    dbOffset--;
                    remoteTotal--;
                    // A non-empty list is re-sorted and re-bound; an empty one swaps the list for
                    // the empty text.
                    if (bannounces.size()> 0) {
                        Collections.sort(bannounces, comparator);
                        adapter.setItems(bannounces);

                    } else {
                        listView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setText("暂无数据");
                    }
                }
            }
        }
    }


    //从列表中移除该公告
    @Override
    public void onAnnounceRemoved(BannounceBean score) {
        // Held across removeById so the list and the three counters change together when removals
        // overlap.
        writeLock.lock();
        try {
            removeById( score.getBannounce_id());
        } finally {
            writeLock.unlock();
        }
    }

    private void postRefresh() {
        if (refreshPosted) {
            return;
        }
        refreshPosted = true;
        // Posted as a runnable, so it runs on the handler's thread after messages already queued.
        mHandler.post(new BannounceMarkAllReadTask(this));
    }

    @Override
    public void onAnnounceUpdated(BannounceBean bannounce) {
        adapter.updateItem(bannounce);
    }

    @Override
    public void onAnnouncesLoaded(List<BannounceBean> list) {
        // The list is passed to mHandler as MSG_REFRESH instead of being applied to the adapter here.
        Message.obtain(mHandler, MSG_REFRESH, list).sendToTarget();
    }

    @Override
    public void onActivitiesLoaded(List<NotifyActivityBean> list) {

    }


    @Override
    public void findViews() {
        emptyView = (TextView) findViewById(R.id.honorfragment_tv);
        // Starts disabled, and a disabled view does not deliver the click listener set in
        // setListener.
        emptyView.setEnabled(false);
        listView = (ListView) findViewById(R.id.honorfragment_lv);
        // Inflated without a parent; initData attaches it to the list as the footer.
        footerView = LayoutInflater.from(this).inflate(R.layout.footerview_nto, null);
    }

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_bannounce, null);
    }

    @Override
    public void setListener() {
        // Registers with three singletons; onDestroy removes each one again.
        AnnounceNotifier.getInstance().addObserver(this);
      SwitchUserSubject.getInstance().addObserver(this);
      NetworkNotifier.getInstance().addObserver(this);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new BannounceItemClickListener(this));
        emptyView.setOnClickListener(new ReloadClickListener(this));
    }

    @Override
    public void initData() {
        AppUtil.clearBadge(getApplicationContext(), 1);
        layout_title.setBackgroundColor(getResources().getColor(R.color.blue));
        changeCenterContent("公告");
        // The publish mark appears only when isType2User is true, and the adapter is built with
        // the same flag.
        if (AppUtil.isType2User(this)) {
          changeRightMark("发布");
        }
        adapter = new BannounceAdapter(this, AppUtil.isType2User(this));
        // The footer goes in before setAdapter, which older ListView versions require.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        // Mark-read is posted first, then pageIndex goes back to 0 so loadNextPage requests page
        // 1.
        postRefresh();
        pageIndex = 0;
        comparator = new BannounceComparator();
        loadNextPage();
    }

    @Override
    public void onSwitchUser() {
      // Puts paging state back to its start; dbLimit becomes 10 here although the field starts at
      // 15.
      totalCount = -1;
      refreshing = false;
      finished = false;
      canLoadMore = true;
      pageIndex = 0;
      dbOffset = 0;
      dbLimit = 10;
      lastVisibleIndex = 0;
      currentPage = 1;
        if (bannounces != null && bannounces.size() > 0) {
            bannounces.clear();
        }
      // Empties the adapter before loadFirstPage refills it for the new user.
      adapter.setItems((List)null);
      loadFirstPage();
    }

    @Override
    protected void rightMarkClick() {
        super.rightMarkClick();
        startActivity(new Intent(BannounceActivity.this, WriteAnnounceActivityNew.class));
    }

    private void scheduleRefresh() {
        Message msg = Message.obtain();
        msg.what = MSG_NEXT_PAGE;
        // Zero delay still queues MSG_NEXT_PAGE behind messages already pending on mHandler.
        mHandler.sendMessageDelayed(msg, 0L);
    }
    final void loadNextPage() {
        // Incremented before the request, so pageIndex 0 requests page 1; the footer is shown
        // while the page is requested.
        ++pageIndex;
        showFooter();
        GdnxHttpApi.getInstance().getAnnounceList(this, AppUtil.getUuid(this), pageIndex, pageSize,
                new BannounceLoadMoreHandler(this,this));
    }

    final void loadAllFromDb() {
        loadingFromDb = true;
        // Same as loadFromDb but with no limit or offset: every row, newest first.
        ArrayList<BannounceBean> arr = (ArrayList) LitePal.order("creat_at desc").find(BannounceBean.class);
        Message.obtain(mHandler, MSG_LOCAL_DATA, arr).sendToTarget();
    }

    @Override
    public void onNetworkChanged(boolean isConnect) {
      // Reloads only on a reconnect while networkOk is false.
      if (isConnect && !networkOk) {
        loadNextPage();
      }
    }

    public void countUnread(Class<?> modelClass) {
        try {
            LitePal.where("isread = ?", "0").count(modelClass);
        } catch (Exception e) {}
    }
    //比较器
    public class BannounceComparator implements Comparator<BannounceBean> {

        /**
         * Collects every id passed to compare; getIds exposes the set and clearIds empties it.
         */
        private HashSet<String> ids;

        public BannounceComparator() {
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
        public int compare(BannounceBean o1, BannounceBean o2) {//top_time是置顶的时间，creat_at是创建公告的时间
            try {
                if (o1 instanceof BannounceBean && o2 instanceof BannounceBean) {
                    BannounceBean s1 = o1;
                    BannounceBean s2 = o2;
                    String id1 = s1.getBannounce_id();
                    String id2 = s2.getBannounce_id();

                    ids.add(id1);
                    ids.add(id2);

                    long time1 = s1.getCreat_at();
                    long time2 = s2.getCreat_at();
                    long top_time1 = s1.top_time;
                    long top_time2 = s2.top_time;

                    // Larger top_time first, then newer creat_at: top_time 5 vs 0 gives -1, so the
                    // pinned item leads; equal top_time with creat_at 100 vs 200 gives 1, so the
                    // later item leads.
                    if (top_time1 > top_time2) {
                        return -1;
                    } else if (top_time1 < top_time2) {
                        return 1;
                    } else if (top_time1 == top_time2) {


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
                }
            } catch (Exception e) {
                // Any exception is printed and the pair counts as equal.
                e.printStackTrace();
            }
            return 0;
        }
    }
}

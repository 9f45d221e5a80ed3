/*
 * Shows notice announcements in a paged ListView. It reads BannounceBean pages from the LitePal
 * database, newest first, and requests pages from the server through GdnxHttpApi. A WeakRefHandler
 * built with this fragment receives DB pages as messages and runs posted tasks, a
 * BannounceSyncTask for new server data and a BannounceRefreshTask after resetAndReload. Scroll
 * callbacks read further DB pages until the list holds every stored row. Observers are registered
 * in initListeners and removed in onDestroy, and both a user switch and resetAndReload return
 * paging to its start.
 */
package com.selvinia.gdnx.ui.fragment;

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
import com.selvinia.gdnx.ui.adapter.BannounceAdapter;
import com.selvinia.gdnx.ui.observer.AnnounceNotifier;
import com.selvinia.gdnx.ui.observer.BannounceObserver;
import com.selvinia.gdnx.ui.observer.SwitchUserObserver;
import com.selvinia.gdnx.ui.observer.SwitchUserSubject;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.litepal.LitePal;

/**
 * 通知公告列表
 */
public class BannounceFragmentNew extends BasicFragment implements AbsListView.OnScrollListener, BannounceObserver,
        SwitchUserObserver {

    /**
     * Handler message codes; loadFromDb sends the literal 4, equal to MSG_CODE_4, and
     * scheduleTimeout sends MSG_CODE_8.
     */
    final static int MSG_CODE_0 = 0;
    final static int MSG_CODE_1 = 1;
    final static int MSG_CODE_2 = 2;
    final static int MSG_CODE_3 = 3;
    final static int MSG_CODE_4 = 4;
    final static int MSG_CODE_6 = 6;
    final static int MSG_CODE_8 = 8;
    /**
     * Last visible ListView row, footer included, set by onScroll and compared with the adapter
     * count once scrolling stops.
     */
    int lastVisibleIndex;
    BannounceAdapter adapter;
    List<BannounceBean> bannounces;
    ListView listView;
    TextView emptyView;
    private BannounceNewTimeComparator comparator;
    View footerView;
    /**
     * -1 until counted. countRecords keeps the old value if the count throws, so after
     * resetAndReload a failed count leaves -1.
     */
    int dbCount = -1;
    /**
     * While true, onScroll does not mark the list as at its bottom; onSwitchUser and
     * resetAndReload clear it.
     */
    boolean refreshing = false;
    boolean loading = false;
    boolean atBottom = false;
    boolean hasMore = true;
    int pageIndex = 1;
    /**
     * Start row and size of the next DB page; limit is 10 from the start here.
     */
    int offset = 0;
    int limit = 10;
    ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Only the write lock is taken, around removals in onAnnounceRemoved.
     */
    ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
    List<BannounceBean> cache;
    WeakRefHandler handler;
    boolean postPending;
    private boolean firstLoad = true;
    private int pageNo = 1;
    /**
     * Starts true and follows the row count; requestPage uses it to choose a larger page size.
     */
    boolean noData = true;

    public BannounceFragmentNew() {
        this.postPending = false;
        this.cache = new ArrayList<BannounceBean>();
        // The handler is built with this fragment and a BannounceFragmentNewCallback over it, and
        // messages and tasks below all go through it.
        this.handler = new BannounceMessageHandler(this, this.getActivity(), new BannounceFragmentNewCallback(this));
    }

    /**
     * 记录 bannounce 条数
     */
    private void countRecords() {
        try {
            // If LitePal throws, the exception is swallowed and dbCount and noData keep their
            // previous values.
            this.dbCount = LitePal.count(BannounceBean.class);
            if (this.dbCount == 0) {
                this.noData = true;
            } else {
                this.noData = false;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 加载数据
     */
    final void loadData() {
        // A new comparator per load also means a new, empty id set.
        this.comparator = new BannounceNewTimeComparator();
        this.countRecords();
        // With stored rows, the first page is read from the DB and the server is asked for page 1
        // only while firstLoad is true. With zero rows or a failed count, the server is asked each
        // time.
        if (this.dbCount > 0) {
            this.loadFromDb();
            if (this.firstLoad) {
                this.requestPage(1, 10);
                this.firstLoad = false;
            }
        } else {
            this.requestPage(1, 10);
        }
    }

    /**
     * 从 DB 加载数据
     */
    final void loadFromDb() {
        // Set before the query, so onScrollStateChanged starts no other DB read until loading is
        // cleared.
        this.loading = true;
        // offset 10 with limit 10 reads rows 11 to 20, newest creat_at first, and hands them to
        // the handler as message 4.
        ArrayList<BannounceBean> list = (ArrayList<BannounceBean>) LitePal.order("creat_at desc").limit(this.limit)
                .offset(this.offset).find(BannounceBean.class);
        Message.obtain(this.handler, 4, list).sendToTarget();
    }

    /**
     * 请求服务端分页加载数据
     *
     * @param posn 页号
     * @param pageSize 每页条数
     */
    private void requestPage(int posn, int pageSize) {
        // An empty local store gets a bigger page: while noData is true a request for 10 becomes
        // 40, and once rows are counted it stays 10.
        if (this.noData && pageSize < 40) {
            pageSize = 40;
        }
        // The response goes to a BannounceListHttpHandler told which page number it answers.
        GdnxHttpApi.getInstance().getAnnounceList(this.getActivity(), AppUtil.getUuid(this.getActivity()), posn,
                pageSize, new BannounceListHttpHandler(this, this.getActivity(), posn));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // State 0 is idle. The footer follows the adapter items, so lastVisibleIndex equals
        // adapter.getCount() only while the footer is visible: 10 items with rows 5 to 10 shown
        // give 5 + 6 - 1 = 10.
        if (scrollState == 0 && this.lastVisibleIndex == this.adapter.getCount() && !this.atBottom && !this.loading) {
            this.loadFromDb();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
        // totalItemCount includes the footer, so 20 stored rows are all listed when it reaches 21.
        // The list is then marked at its bottom and the footer hidden, and an uncounted -1 never
        // matches.
        if (this.dbCount >= 0 && totalItemCount == this.dbCount + 1 && !this.refreshing) {
            this.atBottom = true;
            this.hideFooter();
        }
    }

    /**
     * 隐藏 footerView
     */
    private void hideFooter() {
        this.footerView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registrations made in initListeners.
        AnnounceNotifier.getInstance().removeObserver(this);
        SwitchUserSubject.getInstance().removeObserver(this);
    }

    /**
     * 根据 id 删除数据
     *
     * @param sid 公告 id
     */
    private void removeById(String sid) {
        if (TextUtils.isEmpty(sid)) {
            return;
        }
        if (this.bannounces == null || this.bannounces.size() <= 0) {
            return;
        }
        int i = -1;
        // Takes only the first bean whose id equals sid.
        for (int index = 0; index < this.bannounces.size(); ++index) {
            BannounceBean b = this.bannounces.get(index);
            if (b.getBannounce_id().equals(sid)) {
                i = index;
                break;
            }
        }
        if (i != -1) {
            this.bannounces.remove(i);
            // dbCount and offset drop with the list, since onScroll compares against dbCount + 1
            // and loadFromDb reads from offset.
            this.dbCount--;
            this.offset--;
            if (this.bannounces.size() > 0) {
                // The remaining list keeps its current order and is not resorted.
                this.adapter.setItems(this.bannounces);
            } else {
                // After the last row is removed, the list is hidden and the empty view shows a
                // no-data text.
                this.listView.setVisibility(View.GONE);
                this.emptyView.setVisibility(View.VISIBLE);
                this.emptyView.setText("暂无数据");
            }
        }
    }

    @Override
    public void onAnnounceRemoved(BannounceBean bannounceInfo) {
        // The write lock covers the changes to bannounces, dbCount and offset, and finally
        // releases it on any exit.
        this.writeLock.lock();
        try {
            this.removeById(bannounceInfo.getBannounce_id());
        } finally {
            this.writeLock.unlock();
        }
    }

    /**
     * 仅首次调用时投递任务
     */
    private void scheduleRefresh() {
        if (this.postPending) {
            return;
        }
        this.postPending = true;
        this.handler.post(new BannounceMarkReadTask(this));
    }

    @Override
    public void onAnnounceUpdated(BannounceBean newInfo) {
        // Only the adapter is updated; bannounces is left as it is.
        this.adapter.updateItem(newInfo);
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.honorfragment, null);
    }

    @Override
    public void initViews() {
        this.emptyView = (TextView) this.rootView.findViewById(R.id.honorfragment_tv);
        this.emptyView.setEnabled(false);
        this.listView = (ListView) this.rootView.findViewById(R.id.honorfragment_lv);
        // Inflated here and attached to the list in initData.
        this.footerView = LayoutInflater.from(this.activity).inflate(R.layout.footerview_nto, null);
    }

    @Override
    public void initListeners() {
        AnnounceNotifier.getInstance().addObserver(this);
        SwitchUserSubject.getInstance().addObserver(this);
        this.listView.setOnScrollListener(this);
        this.listView.setOnItemClickListener(new BannounceNewItemClickListener(this));
        this.emptyView.setOnClickListener(new BannounceNewRetryClickListener(this));
    }

    @Override
    public void initData() {
        this.adapter = new BannounceAdapter(this.activity, AppUtil.isType2User(this.activity));
        // Older ListView versions need addFooterView before setAdapter, and the footer adds one to
        // the counts used in the scroll callbacks.
        this.listView.addFooterView(this.footerView);
        this.listView.setAdapter(this.adapter);
    }

    @Override
    public void onSwitchUser() {
        // Paging restarts at offset 0. firstLoad is not reset, so loadData asks the server again
        // only if the new count is not positive or firstLoad is still true.
        this.dbCount = -1;
        this.refreshing = false;
        this.atBottom = false;
        this.hasMore = true;
        this.pageIndex = 0;
        this.offset = 0;
        this.limit = 10;
        this.lastVisibleIndex = 0;
        this.pageNo = 1;
        if (this.bannounces != null && this.bannounces.size() > 0) {
            this.bannounces.clear();
        }
        this.adapter.setItems(null);
        this.loadData();
    }

    @Override
    public void onIntValue(int current) {
        super.onIntValue(current);
        if (this.isCurrentPage()) {
            // On the current page, AppUtil.clearBadge is called with 1.
            AppUtil.clearBadge(this.getContext(), 1);
        }
        if (this.position == current) {
            // Missing views are rebuilt and a delayed refresh queued; existing views with a hidden
            // list only queue the refresh. Other pages hide their list and show the empty view.
            if (this.rootView == null || this.listView == null || this.emptyView == null) {
                if (this.activity != null) {
                    this.rootView = LayoutInflater.from(this.activity).inflate(R.layout.honorfragment, null);
                    this.initViews();
                    this.initData();
                    this.scheduleTimeout();
                } else {
                    AppLog.logWarn("lumo REDALERT position 为" + this.position + "的fragment atvity null");
                }
            } else {
                if (this.listView.getVisibility() != View.VISIBLE) {
                    this.scheduleTimeout();
                }
            }
        } else if (this.listView != null && this.emptyView != null) {
            this.listView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 延迟发送刷新消息
     */
    private void scheduleTimeout() {
        Message m = Message.obtain();
        // Sent after BasicFragment's switchDelay.
        m.what = MSG_CODE_8;
        this.handler.sendMessageDelayed(m, this.switchDelay);
    }

    @Override
    public void onAnnouncesLoaded(List<BannounceBean> bannounceInfos) {
        AppLog.logWarn("新公告来了----");
        // New server data is applied by a BannounceSyncTask posted to the handler, not here.
        this.handler.post(new BannounceSyncTask(this, bannounceInfos));
    }

    @Override
    public void onActivitiesLoaded(List<NotifyActivityBean> infos) {
    }

    /**
     * 重置和重新加载数据
     */
    final synchronized void resetAndReload() {
        // Synchronized so two calls do not interleave their reset and recount. Paging returns to
        // the first DB page and every blocking flag is cleared. A BannounceRefreshTask is posted
        // only for a positive count, so an empty table, or a failed count that leaves -1, posts
        // nothing.
        this.offset = 0;
        this.dbCount = -1;
        this.lastVisibleIndex = 0;
        this.refreshing = false;
        this.loading = false;
        this.atBottom = false;
        this.countRecords();
        if (this.dbCount > 0) {
            this.handler.post(new BannounceRefreshTask(this));
        }
    }

    /**
     * Orders BannounceBeans by creat_at, newest first, and records every compared id in seenIds; a
     * pair that is not two BannounceBeans counts as equal.
     */
    public class BannounceNewTimeComparator implements Comparator<Object> {
        /**
         * Id 集合
         */
        private HashSet<String> seenIds;

        /**
         * A new instance always starts with an empty id set.
         */
        public BannounceNewTimeComparator() {
            if (this.seenIds == null) {
                this.seenIds = new HashSet<String>();
            } else {
                this.seenIds.clear();
            }
        }

        /**
         * Returns the live set, which later sorts keep adding to.
         */
        public HashSet<String> getIds() {
            return this.seenIds;
        }

        public void resetIds() {
            if (this.seenIds != null) {
                this.seenIds.clear();
            } else {
                this.seenIds = new HashSet<String>();
            }
        }

        @Override
        public int compare(Object object1, Object object2) {
            // Example: creat_at 100 against 300 returns 1, so the 300 bean sorts first.
            if (object1 instanceof BannounceBean && object2 instanceof BannounceBean) {
                BannounceBean s1 = (BannounceBean) object1;
                BannounceBean s2 = (BannounceBean) object2;
                String id1 = s1.getBannounce_id();
                String id2 = s2.getBannounce_id();
                this.seenIds.add(id1);
                this.seenIds.add(id2);
                long t1 = s1.getCreat_at();
                long t2 = s2.getCreat_at();
                if (t1 == t2) {
                    return 0;
                }
                if (t1 < t2) {
                    return 1;
                }
                if (t1 > t2) {
                    return -1;
                }
            }
            return 0;
        }
    }
}

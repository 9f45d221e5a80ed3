/*
 * Shows a paged, newest-first list of notification items that mixes rows cached by LitePal with
 * pages fetched through GdnxHttpApi. loadNextPage and requestPage start server requests whose
 * response handlers receive the results. Database pages are posted to mHandler as MSG_LOCAL_DATA
 * messages. Scrolling the footer into view fetches the next server page until the adapter holds
 * serverTotal items. The activity also observes several singleton subjects: list-loaded events
 * restart server paging at page 1, removal events drop the matching row, and a user switch clears
 * all paging state and reloads.
 */
package com.selvinia.gdnx.ui.notice;

import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.bean.sql.HomeWorkBean;
import com.selvinia.gdnx.bean.sql.HomeworkSubmitBean;
import com.selvinia.gdnx.bean.sql.HonorInfo;
import com.selvinia.gdnx.bean.sql.NotifyActivityBean;
import com.selvinia.gdnx.bean.sql.ScoreBean;
import com.selvinia.gdnx.bean.sql.SmsBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.NotifyActivityMoreAdapter;
import com.selvinia.gdnx.ui.observer.AnnounceNotifier;
import com.selvinia.gdnx.ui.observer.BannounceObserver;
import com.selvinia.gdnx.ui.observer.HomeWorkDataObserver;
import com.selvinia.gdnx.ui.observer.HomeWorkSubject;
import com.selvinia.gdnx.ui.observer.HonorDataObserver;
import com.selvinia.gdnx.ui.observer.HonorSubject;
import com.selvinia.gdnx.ui.observer.NetworkNotifier;
import com.selvinia.gdnx.ui.observer.NetworkObserver;
import com.selvinia.gdnx.ui.observer.ScoreObserver;
import com.selvinia.gdnx.ui.observer.ScoreSubject;
import com.selvinia.gdnx.ui.observer.SmsDataObserver;
import com.selvinia.gdnx.ui.observer.SmsSubject;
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

public class NotifyActivityMoreActivity extends BaseActivity implements AbsListView.OnScrollListener, SwitchUserObserver, BannounceObserver, SmsDataObserver, ScoreObserver, HomeWorkDataObserver, HonorDataObserver, NetworkObserver {
    /**
     * Message codes for mHandler; loadFromDbPage and loadAllFromDb send MSG_LOCAL_DATA with the
     * rows as the message object, and sendTick sends MSG_TICK.
     */
    static final int MSG_SERVER_DATA = 0;
    static final int MSG_TIMEOUT = 1;
    static final int MSG_NETWORK_FAILURE = 2;
    static final int MSG_NO_DATA = 3;
    static final int MSG_LOCAL_DATA = 4;
    static final int MSG_NEW_ITEM = 5;
    static final int MSG_MARKED_READ = 6;
    static final int MSG_NEW_ITEMS = 7;
    static final int MSG_TICK = 8;

    TextView emptyView;

    private TextView getMoreView;
    ListView listView;
    View footerView;
    NotifyActivityMoreAdapter adapter;

    private final String TAG = this.getClass().getSimpleName();
    int lastVisibleIndex;
    /**
     * Row count of the cached NotifyActivityBean table, where -1 means not counted since creation
     * or since the last user switch; refreshDbCount sets it, requestPage reads it and
     * removeNotifyById decrements it.
     */
    int totalCount = -1;
    boolean flagL = false;
    boolean pendingReload = true;
    /**
     * 是否正在加载
     */
    boolean isLoading = false;

    boolean noMore = false;
    /**
     * 是否有更多
     */
    boolean hasMore = true;

    // server pagination control
    int page = 0;
    /**
     * Page size for loadNextPage; page holds the last requested page number, so it must be 0
     * before a request for page 1.
     */
    int pageSize = 10;
    /**
     * Total item count of the server list; the scroll callbacks stop paging and hide the footer
     * once the adapter holds this many rows.
     */
    int serverTotal = 0;

    // database pagination control
    int dbOffset = 0;
    /**
     * Window for loadFromDbPage, which reads dbLimit rows starting dbOffset rows into the
     * pubtime-descending table; resetAndReload lowers the limit to 10.
     */
    int dbLimit = 15;

    ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    ReentrantReadWriteLock.WriteLock writeLock = rwLock.writeLock();

    List<NotifyActivityBean> notifyList;
    boolean initPosted = false;
    PubtimeComparator comparator;
    private boolean firstLoad = true;

    boolean dbEmpty = true;
    private List<NotifyActivityBean> unusedList = new ArrayList();

    private int nextPage = 1;

    /**
     * Handler held through a weak reference that receives the local-data messages and runs
     * MarkNoticesReadTask; the NotifyMessageCallback object does the per-message work.
     */
    WeakRefHandler mHandler = new NotifyActivityHandler(this, this, new NotifyMessageCallback(this));

    /**
     * Sets dbEmpty from the count; if the query throws, both totalCount and dbEmpty keep their
     * previous values.
     */
    final void refreshDbCount() {
        try {
            this.totalCount = LitePal.count(NotifyActivityBean.class);
            if (this.totalCount == 0) {
                this.dbEmpty = true;
            } else {
                this.dbEmpty = false;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * With cached rows, the first database page is shown before any fetch, and the server page is
     * fetched only on the first such call in this activity's life. Without cached rows, the server
     * page is fetched on every call.
     */
    final void initLoad() {
        this.comparator = new PubtimeComparator();
        this.refreshDbCount();
        if (this.totalCount > 0) {
            // 1) Show DB page first
            this.loadFromDbPage();
            // 2) Then request server first page
            if (this.firstLoad) {
                this.requestPage(1, 10);
                this.firstLoad = false;
            }
        } else {
            // No DB data: request server first page
            this.requestPage(1, 10);
        }
    }

    /**
     * Runs the query on the calling thread and hands the list to mHandler as MSG_LOCAL_DATA
     * instead of touching the adapter directly.
     */
    final void loadFromDbPage() {
        isLoading = true;
        ArrayList<NotifyActivityBean> localMessages = (ArrayList<NotifyActivityBean>) LitePal
                .order("pubtime desc")
                .limit(this.dbLimit)
                .offset(this.dbOffset)
                .find(NotifyActivityBean.class);
        Message.obtain(this.mHandler, MSG_LOCAL_DATA, localMessages).sendToTarget();
    }

    //加载
    private void requestPage(int page, int pagesize) {
        int serverPageSize = pagesize;
        // With totalCount 12 and pagesize 10 the request asks for 40 rows; with totalCount 41, or
        // pagesize 40 or more, pagesize is sent unchanged. The page number also goes to
        // NotifyActivityLoadHandler.
        if (this.totalCount <= 40 && pagesize < 40) {
            serverPageSize = 40;
        }
        GdnxHttpApi.getInstance().getNotifyActivityList(this, AppUtil.getUuid(this.getApplicationContext()), "app", serverPageSize, page, new NotifyActivityLoadHandler(this, this, true, page));
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // The footer sits after the adapter's rows, so with 10 rows it is at list position 10;
            // lastVisibleIndex equals adapter.getCount() only when the footer is on screen and the
            // list has come to rest.
            if (this.lastVisibleIndex == adapter.getCount()) {
                if (adapter != null) {
                    // With 10 rows and serverTotal 25 the next page is requested; once 25 rows are
                    // shown nothing more is fetched.
                    if (adapter.getCount() < serverTotal) {
                        this.loadNextPage();
                    }
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Position of the last on-screen list item, footer included.
        this.lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
        // A serverTotal of 0 means no total is known yet, so the footer is left as it is.
        if (adapter != null && serverTotal > 0) {
            if (adapter.getCount() >= serverTotal) {
                hideFooter();
            }
        }
    }

    final void hideFooter() {
        footerView.setVisibility(View.GONE);
    }

    final void showFooter() {
        footerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Unregisters from every subject joined in setListener, so the singleton subjects stop
        // holding and calling into this destroyed activity.
        super.onDestroy();
        AnnounceNotifier.getInstance().removeObserver(this);
        SmsSubject.getInstance().removeObserver(this);
        HomeWorkSubject.getInstance().removeObserver(this);
        ScoreSubject.getInstance().removeObserver(this);
        HonorSubject.getInstance().removeObserver(this);
        SwitchUserSubject.getInstance().removeObserver(this);
        NetworkNotifier.getInstance().removeObserver(this);
    }

    private void postInitOnce() {
        // initPosted makes MarkNoticesReadTask run at most once per activity instance, even if
        // initData runs again.
        if (initPosted) return;
        initPosted = true;
        mHandler.post(new MarkNoticesReadTask(this));
    }

    @Override
    public void findViews() {
        this.emptyView = findViewById(R.id.honorfragment_tv);
        emptyView.setEnabled(false);
        listView = findViewById(R.id.honorfragment_lv);
        // The footer is inflated without a parent and attached to the list in initData.
        footerView = LayoutInflater.from(this).inflate(R.layout.footerview_nto, null);
        getMoreView = footerView.findViewById(R.id.footerview_nto_getMore_tv);
    }


    @Override
    public void setListener() {
        // Every subject added here must also be removed in onDestroy.
        AnnounceNotifier.getInstance().addObserver(this);
        SmsSubject.getInstance().addObserver(this);
        HomeWorkSubject.getInstance().addObserver(this);
        ScoreSubject.getInstance().addObserver(this);
        HonorSubject.getInstance().addObserver(this);
        SwitchUserSubject.getInstance().addObserver(this);
        NetworkNotifier.getInstance().addObserver(this);


        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new NotifyActivityItemClickListener(this));
        emptyView.setOnClickListener(new NotifyActivityRetryClickListener(this));
        getMoreView.setOnClickListener(new NotifyActivityActionClickListener(this));

    }

    @Override
    public void initData() {
        changeCenterContent("通知");
        adapter = new NotifyActivityMoreAdapter(this, AppUtil.isType2User(this.getApplicationContext()));
        // The footer is added before setAdapter, an order that older Android releases require for
        // ListView footers.
        listView.addFooterView(this.footerView);
        listView.setAdapter(adapter);
        postInitOnce();
        // Paging is reset before loadNextPage increments it, so the first request is for page 1; a
        // fresh comparator also starts with an empty id set.
        page = 0;
        comparator = new PubtimeComparator();
        loadNextPage();
    }


    @Override
    public void onSwitchUser() {
        this.resetAndReload();
    }


    /**
     * Restores the paging fields to their start values and empties the list and the adapter;
     * initLoad then counts the database again. dbLimit becomes 10 here rather than the field's
     * initial 15.
     */
    private void resetAndReload() {
        totalCount = -1;
        flagL = false;
        noMore = false;
        hasMore = true;
        page = 0;
        dbOffset = 0;
        dbLimit = 10;
        lastVisibleIndex = 0;
        nextPage = 1;
        if (notifyList != null && notifyList.size() > 0) {
            notifyList.clear();
        }
        adapter.setItems(null);
        initLoad();
    }

    /**
     * Posts MSG_TICK to mHandler with no delay, so it is handled on the handler's next loop pass.
     */
    private void sendTick() {
        Message message = Message.obtain();
        message.what = MSG_TICK;
        mHandler.sendMessageDelayed(message, 0);
    }

    @Override
    public void onAnnouncesLoaded(List<BannounceBean> list) {
        // Each list-loaded callback repeats this restart (page 0, new comparator, loadNextPage),
        // which fetches server page 1 again.
        page = 0;
        comparator = new PubtimeComparator();
        loadNextPage();
    }

    @Override
    public void onAnnounceUpdated(BannounceBean bannounce) {

    }

    @Override
    public void onAnnounceRemoved(BannounceBean bannounce) {
        if (bannounce != null) {
            // The removed announcement's id is matched against each row's sid.
            removeNotifyById(bannounce.getBannounce_id());
        }
    }

    @Override
    public void onActivitiesLoaded(List<NotifyActivityBean> list) {

    }

    @Override
    public void onScoresLoaded(List<ScoreBean> list) {
        page = 0;
        comparator = new PubtimeComparator();
        loadNextPage();
    }

    @Override
    public void onScoreAdded(ScoreBean score) {

    }

    @Override
    public void onScoreUpdated(ScoreBean score) {
        page = 0;
        comparator = new PubtimeComparator();
        loadNextPage();
    }

    @Override
    public void onScoreCreated(ScoreBean score) {
        if(score != null) {
            // The created score's sId is matched against each row's sid.
            removeNotifyById(score.getsId());
        }

    }

    @Override
    public void onHomeWorkListLoaded(List<HomeWorkBean> list) {
        page = 0;
        comparator = new PubtimeComparator();
        loadNextPage();
    }

    @Override
    public void onHomeWorkSaved(HomeWorkBean bean) {
    }

    @Override
    public void onHomeWorkSubmitted(HomeworkSubmitBean homeworkBean) {

    }

    @Override
    public void onHomeWorkDeleted(String hid) {
        removeNotifyById(hid);
    }

    @Override
    public void onSmsReceived(SmsBean bean) {

    }

    @Override
    public void onSmsListLoaded(List<SmsBean> list) {
        page = 0;
        comparator = new PubtimeComparator();
        loadNextPage();
    }

    @Override
    public void onHonorSaved(HonorInfo bean) {

    }

    @Override
    public void onHonorDeleted(String hid) {
        removeNotifyById(hid);
    }

    @Override
    public void onHonorListLoaded(List<HonorInfo> list) {
        page = 0;
        comparator = new PubtimeComparator();
        loadNextPage();
    }

    /**
     * Orders NotifyActivityBean rows by pubtime, newest first, and records the naId of every bean
     * it compares in ids. For example, pubtimes 100 and 200 make compare return 1, so 200 sorts
     * first. Any pair that is not both NotifyActivityBean compares equal.
     */
    public class PubtimeComparator implements Comparator<Object> {
        private HashSet<String> ids;

        public PubtimeComparator() {
            if (this.ids == null) {
                this.ids = new HashSet<>();
            } else {
                this.ids.clear();
            }
        }

        public HashSet<String> getIds() {
            return this.ids;
        }

        public void clearIds() {
            if (this.ids != null) {
                this.ids.clear();
            } else {
                this.ids = new HashSet<>();
            }
        }

        @Override
        public int compare(Object left, Object right) {
            if (left instanceof NotifyActivityBean && right instanceof NotifyActivityBean) {
                NotifyActivityBean s1 = (NotifyActivityBean) left;
                NotifyActivityBean s2 = (NotifyActivityBean) right;
                String id1 = s1.getNaId();
                String id2 = s2.getNaId();
                this.ids.add(id1);
                this.ids.add(id2);
                long time1 = s1.getPubtime();
                long time2 = s2.getPubtime();
                // Equal pubtimes return 0, so the stable Collections.sort keeps their existing
                // order.
                if (time1 == time2) {
                    return 0;
                } else if (time1 < time2) {
                    return 1;
                } else if (time1 > time2) {
                    return -1;
                } else {
                    return 0;
                }
            }
            return 0;
        }
    }

    public void countUnread(Class<?> modelClass) {
        try {
            LitePal.where("isread = ?", "0").count(modelClass);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_bannounce, null);
    }


    @Override
    protected void rightMarkClick() {
        super.rightMarkClick();
    }

    /**
     * Removes only the first row whose sid equals the id, and drops all three counters by one to
     * keep them aligned with the shorter list; with dbOffset 15 and serverTotal 25, for example,
     * they become 14 and 24.
     */
    private void removeNotifyById(String sid) {
        if (!TextUtils.isEmpty(sid) && notifyList != null && notifyList.size() > 0) {
            int index = -1;
            for (int i = 0; i < notifyList.size(); i++) {
                NotifyActivityBean info = notifyList.get(i);
                if (info.getSid().equals(sid)) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                notifyList.remove(index);
                totalCount = totalCount - 1;
                dbOffset = dbOffset - 1;
                serverTotal = serverTotal - 1;
                // When the last row goes, the list is hidden and the empty view shows its no-data
                // text.
                if (notifyList.size() > 0) {
                    Collections.sort(notifyList, comparator);
                    adapter.setItems(notifyList);
                } else {
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setText("暂无数据");
                }
            }
        }
    }

    /**
     * Increments page before the request, and NotifyActivityPageHandler receives the reply; after
     * a reset page is 0, so this asks for page 1 with 10 rows.
     */
    private void loadNextPage() {
        page = page + 1;
        GdnxHttpApi.getInstance().getNotifyActivityList(this, AppUtil.getUuid(this.getApplicationContext()), "app", pageSize, page, new NotifyActivityPageHandler(this, this, true));

    }

    /**
     * Same as loadFromDbPage but with no limit or offset; the footer is hidden first because the
     * whole table arrives in one message.
     */
    final void loadAllFromDb() {
        isLoading = true;
        hideFooter();
        ArrayList<NotifyActivityBean> localMessages = (ArrayList<NotifyActivityBean>) LitePal
                .order("pubtime desc")
                .find(NotifyActivityBean.class);
        Message.obtain(this.mHandler, MSG_LOCAL_DATA, localMessages).sendToTarget();
    }


    @Override
    public void onNetworkChanged(boolean isConnect) {
        // Refetches on reconnect only while pendingReload is false; the field starts as true.
        if (isConnect && !pendingReload) {
            this.loadNextPage();
        }
    }

}

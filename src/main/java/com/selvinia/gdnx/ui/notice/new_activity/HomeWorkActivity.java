/*
 * Shows a paged list of homework entries, fetching pages from the server through GdnxHttpApi and
 * reading cached rows through LitePal, with the results sent to mHandler as messages instead of
 * being applied inline. initData posts MarkAllReadRunnable once and requests the first server page
 * via loadNextPage. Scrolling to the footer asks for further pages while fewer than total items
 * are shown. reload, run on a user switch, counts local rows first, reads a database page when
 * there are any, and requests page 1 from the server. Deletes and saves pushed by HomeWorkSubject
 * edit homeWorks under writeLock and re-sort it newest first with HomeWorkComparator.
 */
package com.selvinia.gdnx.ui.notice.new_activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.HomeWorkBean;
import com.selvinia.gdnx.bean.sql.HomeworkSubmitBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.HomeWorkAdapter;
import com.selvinia.gdnx.ui.observer.HomeWorkDataObserver;
import com.selvinia.gdnx.ui.observer.HomeWorkSubject;
import com.selvinia.gdnx.ui.observer.NetworkNotifier;
import com.selvinia.gdnx.ui.observer.NetworkObserver;
import com.selvinia.gdnx.ui.observer.SwitchUserObserver;
import com.selvinia.gdnx.ui.observer.SwitchUserSubject;
import com.selvinia.gdnx.ui.notice.HomeWorkPublish;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.litepal.LitePal;

public class HomeWorkActivity extends BaseActivity implements HomeWorkDataObserver,
        OnScrollListener,SwitchUserObserver,NetworkObserver{
    ListView listView;
    TextView emptyView;
    View footerView;
    HomeWorkAdapter adapter;
    /**
     * Position of the last visible row, set in onScroll; the footer sits after the adapter's rows,
     * so this equals adapter.getCount() exactly when the footer is the last visible row, e.g. 10
     * rows with first=3 and visible=8 gives 3+8-1=10.
     */
    int lastVisibleItem;
    boolean loading = false;
    /**
     * onNetworkChanged calls loadNextPage on reconnect only while this is false.
     */
    boolean initialLoaded = true;
    HomeWorkComparator comparator;
    boolean fromDb = false;
    boolean hasMore = false;
    /**
     * Page size used by loadNextPage; requestPage takes its own pageSize argument instead.
     */
    int pageSize = 10;
    /**
     * Total reported for the list; 0 counts as not yet known, so onScrollStateChanged keeps
     * paging, and removeHomeWork lowers it by one per removal.
     */
    int total = 0;
    /**
     * Row offset for the next loadFromDb read; removeHomeWork steps it back together with
     * localCount.
     */
    int dbOffset = 0;
    int dbPageSize = 10;
    List<HomeWorkBean> homeWorks;
    /**
     * Lets only the first reload that finds local rows also ask the server for page 1;
     * onSwitchUser does not reset it.
     */
    private boolean firstDbLoad = true;
    boolean noLocalData = true;

    public static final String HOMEWORK_BEAN_KEY = "key_homeworkbean";
    boolean refreshable = true;
    int page = 0;
    private int initialPage = 1;
    /**
     * Guards edits of homeWorks in onHomeWorkDeleted and onHomeWorkSaved; only the write lock is
     * taken in this class.
     */
    ReentrantReadWriteLock dataLock = new ReentrantReadWriteLock();
    ReentrantReadWriteLock.WriteLock writeLock = dataLock.writeLock();
    /**
     * Set before MarkAllReadRunnable is posted, so while it stays true further markAllRead calls
     * post nothing.
     */
    boolean pending = false;

    /**
     * Message codes for mHandler: MSG_LOCAL_LOAD carries a database list, MSG_APPEND_PAGE a list
     * from onHomeWorkListLoaded, and MSG_HIDE_FOOTER is sent by sendDoneMessage.
     */
    static final int MSG_LIST_SUCCESS = 0;
    static final int MSG_TIMEOUT = 1;
    static final int MSG_FAILURE = 2;
    static final int MSG_EMPTY = 3;
    static final int MSG_LOCAL_LOAD = 4;
    static final int MSG_APPEND_PAGE = 5;
    static final int MSG_RESET_DONE = 6;
    static final int MSG_HIDE_FOOTER = 7;

    /**
     * Cached row count; -1 means not counted yet, which requestPage treats like a small store and
     * so raises requests to 40.
     */
    int localCount = -1;
    WeakRefHandler mHandler = new HomeWorkHandler(this,this,new HomeWorkMessageCallback(this));

    /**
     * 加载数据库的初始化方法
     */
    final void reload() {
        // A fresh comparator starts with an empty id set, so ids gathered from the previous list
        // are not carried over.
        this.comparator = new HomeWorkComparator();
        // 统计本地数据库数据
        this.countLocal();

        // With local rows the first database page is shown and the server is asked only on the
        // first such reload; an empty store always goes to the server.
        if (localCount > 0) {
            // 数据库取数．
            this.loadFromDb();
            if (firstDbLoad) {
                this.requestPage(1, 10);
                firstDbLoad = false;
            }
        } else {
            this.requestPage(1, 10);
        }
    }

    final void countLocal(){
        int count = 0;
        // If the count throws, localCount and noLocalData keep their previous values, so reload
        // decides on the old count.
        try {
            count = LitePal.count(HomeWorkBean.class);
            this.localCount = count;
            if (count == 0) {
                noLocalData = true;
            } else {
                noLocalData = false;
            }
        }catch (Exception e){

        }
    }

    void loadFromDb() {
        this.fromDb = true;
        // Reads dbPageSize rows newest first (creat_at desc) starting at dbOffset and hands them
        // to mHandler as MSG_LOCAL_LOAD rather than changing the list here.
        final ArrayList<HomeWorkBean> list = (ArrayList<HomeWorkBean>) LitePal.order("creat_at desc")
                .limit(dbPageSize).offset(this.dbOffset).find(HomeWorkBean.class);
        Message.obtain(mHandler, MSG_LOCAL_LOAD, list).sendToTarget();
    }

    private void requestPage(int pageNo, int pageSize) {
        // 本地数据较少时，一次至少请求40条
        if (this.localCount <= 40 && pageSize < 40) {
            pageSize = 40;
        }
        // The reply goes to HomeWorkListHandler, which is told which pageNo it answers.
        GdnxHttpApi.getInstance().getHomeworkList(this, AppUtil.getUuid(this),
                pageNo, pageSize, new HomeWorkListHandler(this, this,pageNo));
    }

    @Override
    public void findViews(){
        listView = (ListView) findViewById(R.id.honorfragment_lv);
        emptyView = (TextView) findViewById(R.id.honorfragment_tv);
        // Starts disabled, so the click listener added in setListener does not fire until the view
        // is enabled.
        emptyView.setEnabled(false);
        footerView = LayoutInflater.from(this).inflate(R.layout.footerview_nto, null);
        adapter = new HomeWorkAdapter(this, AppUtil.isType2User(this));
        // The footer is added before setAdapter because older Android releases throw when a footer
        // is added to a ListView that already has an adapter.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        SwitchUserSubject.getInstance().addObserver(this);
        NetworkNotifier.getInstance().addObserver(this);
        listView.setOnScrollListener(this);
        emptyView.setOnClickListener(new HomeWorkClickListener(this));
        listView.setOnItemClickListener(new HomeWorkItemClickListener(this));
    }

    @Override
    public void initData() {
        AppUtil.clearBadge(getApplicationContext(),2);
        layout_title.setBackgroundColor(getResources().getColor(R.color.blue));
        changeCenterContent("作业");
        // Only users for whom AppUtil.isType2User is true get the 发布 action, which opens
        // HomeWorkPublish through rightMarkClick.
        if(AppUtil.isType2User(this)){
            changeRightMark("发布");
        }
        HomeWorkSubject.getInstance().addObserver(this);
        this.markAllRead();
        // page is zeroed because loadNextPage increments it first, so the first request is for
        // page 1.
        this.page = 0;
        this.comparator = new HomeWorkComparator();
        loadNextPage();
    }

    private void sendDoneMessage(){
        Message msg = Message.obtain();
        msg.what = this.MSG_HIDE_FOOTER;
        // A zero delay still queues the message behind those already waiting on mHandler.
        mHandler.sendMessageDelayed(msg,0);
    }
    
    /**
     * Orders HomeWorkBeans newest first by creat_at and, as a side effect, records every hid it
     * compares in ids; sorting a one-item list never calls compare, so ids is left unchanged.
     */
    public class HomeWorkComparator implements Comparator<Object> {
        private HashSet<String> ids;

        /**
         * ids is still null when this runs, so each new comparator gets an empty set.
         */
        public HomeWorkComparator() {
            if (ids == null)
                ids = new HashSet<String>();
            else
                ids.clear();
        }

        public HashSet<String> getIds(){
            return ids;
        }

        public void clearIds(){
            if(ids != null)
                ids.clear();
            else
                ids = new HashSet<String>();
        }

        @Override
        public int compare(Object o1, Object o2) {
            if (o1 instanceof HomeWorkBean && o2 instanceof HomeWorkBean) {
                HomeWorkBean data1 = (HomeWorkBean) o1;
                HomeWorkBean data2 = (HomeWorkBean) o2;
                String id1 = data1.getHid();
                String id2 = data2.getHid();
                ids.add(id1);
                ids.add(id2);
                long time1 = data1.getCreat_at();
                long time2 = data2.getCreat_at();
                // Example: creat_at 5 against 9 returns 1, so the item made at 9 sorts first;
                // equal times and non-HomeWorkBean arguments compare as 0.
                if (time1 == time2) {
                    return 0;
                } else if (time1 < time2) {
                    return 1;
                } else if (time1 > time2) {
                    return -1;
                }
            }
            return 0;
        }

    }

    private void markAllRead(){
        if(pending){
            return ;
        }
        this.pending = true;
        mHandler.post(new MarkAllReadRunnable(this));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Acts only when scrolling stops with the footer as the last visible row, and loads more
        // while fewer than total items are shown or total is still 0.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && lastVisibleItem == adapter.getCount()) {
            if(adapter.getCount()<total || total==0){
                loadNextPage();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
        
        // Once the adapter holds at least total items the footer is hidden.
        if(adapter!=null && adapter.getCount()>=total){
            hideFooter();
        }
    }

    final void hideFooter() {
        footerView.setVisibility(View.GONE);
    }

    private void showFooter() {
        footerView.setVisibility(View.VISIBLE);
    }

    /**
     * Removes the first entry whose hid matches; every entry checked must have a non-null hid,
     * since getHid().equals is called on it.
     */
    private void removeHomeWork(String hid) {
        if(!TextUtils.isEmpty(hid)){
            if(this.homeWorks != null && this.homeWorks.size()>0){
                int index = -1;
                for (int i = 0; i < this.homeWorks.size(); i++) {
                    HomeWorkBean homeWork = this.homeWorks.get(i);
                    if(homeWork.getHid().equals(hid)){
                        index = i;
                        break;
                    }
                }
                if(index != -1){
                    this.homeWorks.remove(index);
                    // localCount, dbOffset and total each drop by one, so database paging and the
                    // total checks in the scroll callbacks count one item fewer.
                    this.localCount--;
                    this.dbOffset--;
                    this.total--;
                    // When the last item goes, the list is swapped for the empty view reading 暂无数据
                    // rather than left as an empty adapter.
                    if(this.homeWorks.size()>0){
                        Collections.sort(this.homeWorks,comparator);
                        adapter.setHomeWorks(homeWorks);
                    }else{
                        listView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setText("暂无数据");
                    }
                }
            }
        }
    }

    @Override
    public void onHomeWorkSubmitted(HomeworkSubmitBean homeworkBean) {
    }

    @Override
    public void onHomeWorkListLoaded(List<HomeWorkBean> list) {
        // Appending is left to mHandler as MSG_APPEND_PAGE instead of being done in this callback.
        Message.obtain(mHandler,MSG_APPEND_PAGE, list).sendToTarget();
    }

    @Override
    public void onHomeWorkDeleted(String hid) {
        // Holding writeLock keeps this removal and onHomeWorkSaved from editing homeWorks at the
        // same time.
        writeLock.lock();
        try{
            this.removeHomeWork(hid);
        }finally {
            writeLock.unlock();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from all three subjects so they stop calling into this finished activity.
        HomeWorkSubject.getInstance().removeObserver(this);
        SwitchUserSubject.getInstance().removeObserver(this);
        NetworkNotifier.getInstance().removeObserver(this);
    }

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_home_work,null);
    }

    @Override
    public void onHomeWorkSaved(HomeWorkBean homework) {
        writeLock.lock();
        try{
            // Replaces the first entry with the same hid; if none matches, the saved item is not
            // added, but the list is still re-sorted and set on the adapter. Nothing happens while
            // homeWorks is null or empty.
            if(!TextUtils.isEmpty(homework.getHid())){
                if(this.homeWorks != null && this.homeWorks.size()>0){
                    for (int i = 0; i < this.homeWorks.size(); i++) {
                        HomeWorkBean homeWork = this.homeWorks.get(i);
                        if(homeWork.getHid().equals(homework.getHid())){
                            this.homeWorks.set(i,homework);
                            break;
                        }
                    }
                    Collections.sort(this.homeWorks,comparator);
                    adapter.setHomeWorks(homeWorks);
                }
            }
        }finally {
            writeLock.unlock();
        }
    }

    @Override
    public void onSwitchUser() {
        // Puts paging back to its starting values and empties the list and adapter before reload;
        // firstDbLoad and total are not reset here.
        this.localCount = -1;
        this.loading = false;
        this.hasMore = false;
        this.refreshable = true;
        this.page = 0;
        this.dbOffset = 0;
        this.dbPageSize = 10;
        this.lastVisibleItem = 0;
        this.initialPage = 1;
        if(homeWorks != null && homeWorks.size()>0){
            homeWorks.clear();
        }
        adapter.setHomeWorks(null);
        this.reload();
    }

    public void countUnread(Class<?> tableClazz) {
        try {
            LitePal.where("isread = ?", "0").count(tableClazz);

        } catch (Exception e) {

        }
    }

    /**
     * 跳转到作业发布页
     */
    @Override
    protected void rightMarkClick() {
        super.rightMarkClick();
        startActivity(new Intent(this, HomeWorkPublish.class).putExtra("notif_key_sort", 2));
    }
    final void loadNextPage(){
        // page is advanced before the request, so it names the page being fetched; the footer
        // stays visible during the load and HomeWorkResponseHandler handles the reply.
        this.page+=1;
        showFooter();
        GdnxHttpApi.getInstance().getHomeworkList(this, AppUtil.getUuid(this),page,pageSize,
                new HomeWorkResponseHandler(this,this));
    }

    final void loadLocalAll(){
        this.fromDb = true;
        hideFooter();
        // Reads every cached row newest first with no limit, and hides the footer because no
        // further page follows.
        ArrayList<HomeWorkBean> allList = (ArrayList<HomeWorkBean>) LitePal.order("creat_at desc").find(HomeWorkBean.class);
        Message.obtain(mHandler,this.MSG_LOCAL_LOAD,allList).sendToTarget();
    }

    @Override
    public void onNetworkChanged(boolean isConnect) {
        if(isConnect && !this.initialLoaded){
            this.loadNextPage();
        }
    }
}

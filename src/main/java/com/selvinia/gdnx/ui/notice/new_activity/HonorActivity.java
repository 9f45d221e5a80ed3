/*
 * Shows the honor list, filling it from the server in pages and from a LitePal cache, and keeps it
 * sorted newest pubtime first. initData registers for honor changes, posts a one-time
 * MarkAllReadTask and requests server page 1; scrolling to the end while more records are expected
 * requests the next page. Cached reads and observer callbacks do not touch the list directly but
 * send their data to mHandler as messages. Deletes and saves edit honorList under writeLock,
 * re-sort it and hand it to the adapter. A user switch resets every paging field and calls reload,
 * which counts cached rows before choosing what to load.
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
import com.selvinia.gdnx.bean.sql.HonorInfo;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.HonorAdapter;
import com.selvinia.gdnx.ui.honor.HonorAdd;
import com.selvinia.gdnx.ui.observer.HonorDataObserver;
import com.selvinia.gdnx.ui.observer.HonorSubject;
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
 * 新版本，光荣榜信息页面
 */
public class HonorActivity extends BaseActivity
       implements HonorDataObserver, SwitchUserObserver,
                  AbsListView.OnScrollListener, NetworkObserver{

    //===========================================================
    // Messages
    //===========================================================

    static final int MSG_SERVER_DATA = 0;
    static final int MSG_TIMEOUT = 1;
    static final int MSG_NETWORK_FAILURE = 2;
    static final int MSG_NO_DATA = 3;
    /**
     * Sent by loadLocalPage and loadAllLocal with the list read from the cache as its obj.
     */
    static final int MSG_LOCAL_DATA = 4;
    /**
     * Sent by onHonorListLoaded with the observer's list as its obj.
     */
    static final int MSG_NEW_ITEMS = 5;
    static final int MSG_MARKED_READ = 6;
    /**
     * Sent with no data by sendDelayedRefresh.
     */
    static final int MSG_NEXT_PAGE = 7;


    //===========================================================
    //constants
    //===========================================================
    public static final String EXTRA_HONOR_INFO = "key_honorinfo";


    //===========================================================
    // Fields
    //===========================================================
    ListView listView;
    TextView emptyView;
    HonorAdapter adapter;
    List<HonorInfo> honorList;
    View footerView;
    int lastVisibleItem;
    /**
     * -1 means the cache has not been counted; loadCount sets it and removeHonor lowers it by one
     * per removed row.
     */
    int totalCount = -1;
    boolean loadingFlag = false;

    /**
     * Replaced by reload and initData, so each new load starts with an empty hid set.
     */
    HonorSorter sorter;
    /**
     * onNetworkChanged loads the next page only when a connection arrives while this is false.
     */
    boolean networkReady = true;
    boolean loading = false;
    boolean refreshing = false;
    boolean hasMore = true;

    /**
     * pageNo is the last server page requested by loadNextPage, which increments it first, so 0
     * makes the next request page 1.
     */
    int pageNo = 0;
    int pageSize = 10;

    /**
     * Total the scroll logic compares the adapter count against; 0 is treated as not yet known, so
     * reaching the end still loads.
     */
    int totalRecords = 0;


    /**
     * Offset and row limit for loadLocalPage's cache read; removeHonor moves the offset back one
     * row per removal.
     */
    int dbOffset = 0;
    int dbLimit = 10;

    private int startPage = 1;
    /**
     * Once true, scheduleRefresh returns without posting another MarkAllReadTask.
     */
    boolean refreshPending = false;
    /**
     * Lets reload request server page 1 beside the cached page only on the first reload that finds
     * cached rows.
     */
    private boolean firstPage = true;

    /**
     * Set by loadCount; while true, requestPage asks for at least 40 rows.
     */
    boolean dbEmpty = true;

    /**
     * The write lock serializes the honorList edits made by onHonorDeleted and onHonorSaved.
     */
    ReentrantReadWriteLock dataLock = new ReentrantReadWriteLock();
    ReentrantReadWriteLock.WriteLock writeLock = dataLock.writeLock();

    WeakRefHandler mHandler = new HonorHandler(this, this,
                                               new HonorMessageCallback(this));


    /**
     * Counts cached rows first. With rows, it shows a cached page and also requests page 1 the
     * first time; with none, or with a count that stayed at -1 after onSwitchUser, it requests
     * page 1 at once.
     */
    final void reload(){
        sorter = new HonorSorter();
        this.loadCount();
        if(totalCount > 0){
            loadLocalPage();
            if(firstPage){
                requestPage(1, 10);
                firstPage = false;
            }
        }else{
            requestPage(1, 10);
        }

    }

    private String getToken(){
        return "";
    }

    /**
     * Any exception is swallowed, leaving totalCount and dbEmpty as they were.
     */
    final void loadCount(){
        try{
            totalCount = LitePal.count(HonorInfo.class);
            if(totalCount == 0){
                dbEmpty = true;
            }else{
                dbEmpty = false;
            }
        }catch (Exception e){

        }
    }

    /**
     * Reads dbLimit rows from dbOffset, newest pubtime first, and hands them to mHandler as
     * MSG_LOCAL_DATA instead of updating the list here.
     */
    private void loadLocalPage() {
        loading = true;
        ArrayList<HonorInfo> arr = (ArrayList<HonorInfo>)LitePal.order("pubtime desc")
                                                                 .limit(dbLimit)
                                                                 .offset(dbOffset)
                                                                 .find(HonorInfo.class);
        Message msg1 = Message.obtain(mHandler,MSG_LOCAL_DATA, arr);
        msg1.sendToTarget();
    }

    /**
     * Example: with dbEmpty true, pagesize 10 becomes 40 and pagesize 50 stays 50; with dbEmpty
     * false, 10 stays 10. HonorListHandler receives the page number it answers for.
     */
    private void requestPage(int page, int pagesize) {
        int size = dbEmpty && pagesize < 40 ? 40 : pagesize;
        GdnxHttpApi.getInstance().getHonorListPaged(this, AppUtil.getUuid(this), getToken(),
                page, size,new HonorListHandler(this, this, page));

    }


    //===========================================================
    // Other methods.
    //===========================================================

    @Override
    public void findViews() {

        listView = findViewById(R.id.honorfragment_lv);
        emptyView = findViewById(R.id.honorfragment_tv);
        emptyView.setEnabled(false);

        // The footer is added before setAdapter, the order older Android releases require for
        // addFooterView.
        footerView = LayoutInflater.from(this).inflate(R.layout.footerview_nto, null);
        // The adapter starts with no data; setHonors fills it later.
        adapter = new HonorAdapter(this, null);
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
    }


    @Override
    public void setListener(){
        // The switch-user and network observers are removed in onDestroy, as is the honor observer
        // added in initData.
        SwitchUserSubject.getInstance().addObserver(this);
        NetworkNotifier.getInstance().addObserver(this);

        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new HonorItemClickListener(this));
        emptyView.setOnClickListener(new HonorFooterClickListener(this));
    }


    @Override
    public void initData() {
        AppUtil.clearBadge(this.getApplicationContext(), 4);
        layout_title.setBackgroundColor(getResources().getColor(R.color.blue));
        changeCenterContent("光荣榜");
        // Only type-2 users get the right mark; tapping it runs rightMarkClick, which opens
        // HonorAdd.
        if(AppUtil.isType2User(this)){
            changeRightMark("发布");
        }

        HonorSubject.getInstance().addObserver(this);
        scheduleRefresh();

        // pageNo is reset to 0 so loadNextPage requests page 1.
        pageNo = 0;
        sorter = new HonorSorter();
        loadNextPage();
    }


    /**
     * Posts at most one MarkAllReadTask while refreshPending stays true.
     */
    private void scheduleRefresh(){
        if (refreshPending){
            return;
        }
        refreshPending = true;
        mHandler.post(new MarkAllReadTask(this));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The next page loads only when scrolling stops on the row just past the adapter's items,
        // which is the footer. Example: 10 items plus the footer, last visible row index 10,
        // equals getCount() 10, so with totalRecords 0 or above 10 a page is requested.
        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
            if (lastVisibleItem == adapter.getCount()
                    && (adapter.getCount() < totalRecords
                    || totalRecords == 0)) {
                loadNextPage();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // Zero-based index of the last visible row, footer included.
        lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
        if(adapter != null){
            // While totalRecords is 0 this test always passes, so the footer is hidden on every
            // scroll.
            if(adapter.getCount() >= totalRecords){
                hideFooter();
            }
        }
    }


    final void hideFooter(){
        footerView.setVisibility(View.GONE);
    }

    private void showFooter(){
        footerView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onHonorListLoaded(List<HonorInfo> infos) {
        // Results go through mHandler as MSG_NEW_ITEMS, so the list is updated on the handler's
        // thread, not the caller's.
        Message msg = Message.obtain(mHandler, MSG_NEW_ITEMS,infos);
        msg.sendToTarget();
    }

    @Override
    public void onHonorDeleted(String hid) {
        // The lock is released in finally, even if removeHonor throws.
        writeLock.lock();
        try {

            this.removeHonor(hid);
        } finally {
            writeLock.unlock();
        }
    }


    /**
     * Removes the first row whose hid matches. An empty hid, a null or empty list, or no match
     * leaves everything unchanged. After a removal the three counters each drop by one. The rest
     * is re-sorted and passed to the adapter, or, when nothing is left, the list is hidden and the
     * empty text is shown instead.
     */
    private void removeHonor(String hid) {
        if (TextUtils.isEmpty(hid) || honorList == null
            || honorList.size() <= 0) {
            return;
        }
        int index = -1;
        for (int i = 0; i < honorList.size(); i++) {
            HonorInfo info = honorList.get(i);
            if (info.getHid().equals(hid)) {
                index = i;
                break;
            }
        }
        if (index != -1){
            honorList.remove(index);
            totalCount--;
            dbOffset--;
            totalRecords--;
            if(honorList.size() > 0){
                Collections.sort(honorList, sorter);
                adapter.setHonors(honorList);
            }else{
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText("暂无数据");
            }

        }
    }



    @Override
    public void onDestroy(){
        super.onDestroy();
        SwitchUserSubject.getInstance().removeObserver(this);
        NetworkNotifier.getInstance().removeObserver(this);
        HonorSubject.getInstance().removeObserver(this);
    }

    /**
     * Puts every paging field back to its starting value and empties the list and adapter before
     * reload. This makes reload count the cache again and take the same path as a fresh start.
     */
    @Override
    public void onSwitchUser() {
        totalCount = -1;
        this.loadingFlag = false;
        loading = false;
        refreshing = false;
        hasMore = true;
        pageNo = 0;
        dbOffset = 0;
        dbLimit = 10;
        lastVisibleItem = 0;
        startPage = 1;
        if (honorList != null && honorList.size() > 0){
            this.honorList.clear();
        }
        adapter.setHonors(null);
        reload();
    }

    /**
     * A zero delay still queues MSG_NEXT_PAGE behind messages already pending instead of handling
     * it inline.
     */
    private void sendDelayedRefresh(){
        Message msg = Message.obtain();
        msg.what = MSG_NEXT_PAGE;
        mHandler.sendMessageDelayed(msg, 0L);
    }


    /**
     * Replaces the first row whose hid matches bean, then re-sorts and refreshes the adapter. A
     * bean with no matching row is not added, though the list is still re-sorted. An empty hid or
     * an empty list skips everything.
     */
    @Override
    public void onHonorSaved(final HonorInfo bean) {
        writeLock.lock();
        try {
            if (!TextUtils.isEmpty(bean.getHid()) && honorList != null && honorList.size() > 0){
                for (int i = 0; i < honorList.size(); i++) {
                    HonorInfo info = honorList.get(i);
                    if (info.getHid().equals(bean.getHid())) {
                        this.honorList.set(i, bean);
                        break;
                    }
                }
                Collections.sort(honorList, sorter);
                adapter.setHonors(honorList);
            }
        } finally {
            writeLock.unlock();
        }
    }


    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_honor, null);
    }


    /**
     * Orders HonorInfo newest pubtime first and records every hid it compares in hids. Example:
     * pubtimes 100 and 200 give 1, so the 200 row sorts first. Equal times, or any argument that
     * is not HonorInfo, give 0.
     */
    public class HonorSorter implements Comparator<Object>{
        private HashSet<String> hids;
        public  HonorSorter(){
            if (this.hids == null) {
                this.hids = new HashSet<String>();
            } else{
                this.hids.clear();
            }
        }


        public HashSet<String> getHids(){
            return this.hids;
        }


        public void clearHids(){
            if(this.hids != null){
                this.hids.clear();
            } else{
                this.hids= new HashSet<String>();
            }
        }


        @Override
        public int compare(Object o1, Object o2) {
            int ret = 0;
            if(o1 instanceof HonorInfo && o2 instanceof HonorInfo){
                HonorInfo one = (HonorInfo) o1;
                HonorInfo two = (HonorInfo) o2;
                String id1 = one.getHid();
                String id2 = two.getHid();
                hids.add(id1);
                hids.add(id2);
                long t1 = one.getPubtime();
                long t2 = two.getPubtime();

                if(t1 == t2){
                    ret = 0;
                }else if(t1 < t2){
                    ret = 1;
                }else if(t1 > t2){
                    ret = -1;
                }
            }

            return ret;
        }

    }


    public void countUnread(Class<?> modelClass) {
        try {
            LitePal.where("isread = ?", "0").count(modelClass);
        } catch (Exception e) {

        }
    }


    @Override
    protected void rightMarkClick() {
        super.rightMarkClick();
        startActivity(new Intent(this, HonorAdd.class));
    }

    //===========================================================
    // Loading
    //===========================================================
    final void loadNextPage(){
        // The footer is shown before the request goes out; onScroll hides it once the adapter
        // holds totalRecords rows.
        pageNo++;//do not care about totalCount.

        this.showFooter();
        GdnxHttpApi.getInstance().getHonorListPaged(this, AppUtil.getUuid(this), getToken(),
                pageNo, pageSize, new HonorLoadMoreHandler(this, this));
    }


    /**
     * Reads every cached row with no limit, newest first, through the same MSG_LOCAL_DATA path as
     * loadLocalPage.
     */
    final void loadAllLocal(){
        loading = true;
        ArrayList<HonorInfo> arr = (ArrayList<HonorInfo>)LitePal.order("pubtime desc").find(HonorInfo.class);
        Message msg = Message.obtain(mHandler, MSG_LOCAL_DATA, arr);
        msg.sendToTarget();
    }


    @Override
    public void onNetworkChanged(final boolean isConnect){
        // Only a change to connected while networkReady is false triggers a load.
        if(isConnect && !networkReady){
            loadNextPage();
        }
    }

}

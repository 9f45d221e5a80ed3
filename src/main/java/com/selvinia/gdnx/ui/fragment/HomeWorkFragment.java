/*
 * Shows the homework list, paging through the local LitePal table and fetching from the server
 * through GdnxHttpApi. loadHomeWorks counts the local rows. It then either reads a database page
 * and, on the first load, also requests server page 1, or it requests from the server alone.
 * Database pages, server results, timeouts and failures are all posted as messages to the handler
 * rather than applied here, and HomeWorkListHandler and the click and refresh listeners read and
 * write this fragment's package-level fields. The host pager drives visibility through onIntValue;
 * HomeWorkSubject delivers loaded, saved and deleted items, and SwitchUserSubject resets paging
 * and reloads.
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
import com.selvinia.gdnx.bean.sql.HomeWorkBean;
import com.selvinia.gdnx.bean.sql.HomeworkSubmitBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.adapter.HomeWorkAdapter;
import com.selvinia.gdnx.ui.observer.HomeWorkDataObserver;
import com.selvinia.gdnx.ui.observer.HomeWorkSubject;
import com.selvinia.gdnx.ui.observer.SwitchUserObserver;
import com.selvinia.gdnx.ui.observer.SwitchUserSubject;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.litepal.LitePal;

public class HomeWorkFragment extends BasicFragment implements HomeWorkDataObserver, AbsListView.OnScrollListener, SwitchUserObserver {

    /**
     * Message codes for the HomeWorkHandler; HomeWorkListHandler posts MSG_PAGE_LOADED,
     * MSG_SHOW_EMPTY, MSG_TIMEOUT and MSG_REQUEST_FAILED with them.
     */
    static final int MSG_PAGE_LOADED = 0;
    static final int MSG_TIMEOUT = 1;
    static final int MSG_REQUEST_FAILED = 2;
    static final int MSG_SHOW_EMPTY = 3;
    static final int MSG_CACHE_LOADED = 4;
    static final int MSG_NEW_ITEMS = 5;
    static final int MSG_RESET_FLAG = 6;
    static final int MSG_REFRESH = 7;
    /**
     * Intent extra key under which HomeWorkItemClickListener passes the tapped bean to
     * HomeWorkDetail.
     */
    public static final String EXTRA_HOMEWORK_BEAN = "key_homeworkbean";
    ListView listView;
    TextView emptyView;
    HomeWorkAdapter adapter;
    /**
     * Rows behind the list; HomeWorkItemClickListener indexes it by the clicked position, and the
     * delete and save callbacks keep it sorted newest first.
     */
    List<HomeWorkBean> homeWorkList;
    View footerView;
    WeakRefHandler handler;
    /**
     * Index of the last visible ListView row, footer included, updated in onScroll.
     */
    int lastVisiblePosition;
    HomeWorkComparator comparator;

    /**
     * -1 means the local rows have not been counted yet, and onScroll skips end detection until a
     * count is set.
     */
    int totalCount = -1;
    boolean isLoading = false;
    boolean isLoadingFromDb = false;
    boolean hasReachedEnd = false;
    /**
     * HomeWorkListHandler sets this to false when DatabaseUtil.saveOrUpdateHomeWork returns true
     * for a received bean.
     */
    boolean hasMore = true;
    int pageIndex = 0;
    /**
     * Database row offset of the next local page; removeHomeWork lowers it by one.
     */
    int offset = 0;
    int pageSize = 10;
    int currentPage = 1;
    boolean isRefreshPending = false;
    private boolean isFirstLoad = true;
    /**
     * While true, server requests ask for at least 40 items; HomeWorkListHandler clears it on a
     * successful response.
     */
    boolean isDatabaseEmpty = true;

    /**
     * Only the write lock is used; it serializes the delete and save callbacks that change
     * homeWorkList.
     */
    ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    ReentrantReadWriteLock.WriteLock writeLock = rwLock.writeLock();

    public HomeWorkFragment() {
        // Built in the constructor so the handler exists before any database or network callback
        // posts to it.
        handler = new HomeWorkHandler(this, getActivity(),
                new HomeWorkMessageCallback(this));
    }

    final void loadHomeWorks() {
        // A fresh comparator on each call starts with an empty id set.
        comparator = new HomeWorkComparator();
        // Counting must come first because it sets totalCount and isDatabaseEmpty, which the
        // branch below and the request size depend on.
        countLocalHomeWorks();
        if (totalCount > 0) {
            loadFromDatabase();
            // The server is asked for page 1 only on the first load that finds local rows; later
            // calls, such as a tap on the empty view, read only from the database.
            if (isFirstLoad) {
                requestHomeWorkList(1, 10);
                isFirstLoad = false;
            }
        } else {
            // If counting failed on the first call, totalCount is still -1 and this branch
            // requests from the server.
            requestHomeWorkList(1, 10);
        }
    }

    final void countLocalHomeWorks() {
        try {

            // On an exception, totalCount and isDatabaseEmpty keep their earlier values.
            totalCount = LitePal.count(HomeWorkBean.class);
            if (totalCount == 0) {
                isDatabaseEmpty = true;
            } else {
                isDatabaseEmpty = false;
            }
        } catch (Exception ex) {

        }
    }

    private void loadFromDatabase() {
        isLoadingFromDb = true;
        // Reads at most pageSize rows, newest creat_at first, starting at offset; offset is not
        // advanced here.
        ArrayList<HomeWorkBean> list = (ArrayList<HomeWorkBean>) LitePal.order("creat_at desc").limit(pageSize)
                .offset(offset)
                .find(HomeWorkBean.class);
        // The rows are posted as MSG_CACHE_LOADED.
        Message.obtain(handler, MSG_CACHE_LOADED, list).sendToTarget();
    }

    /**
     * 作业列表获取
     */
    private void requestHomeWorkList(int currentPage, int pageSize) {
        // with an empty local database, fetch at least 40 items
        if (isDatabaseEmpty && pageSize < 40) {
            pageSize = 40;
        }
        // The parameters shadow the fields of the same names, so neither the raise to 40 nor the
        // page number passed in is stored, and HomeWorkListHandler reads the field currentPage.
        // Example: with an empty database, a call with (1, 10) asks the server for 40 items.
        GdnxHttpApi.getInstance().getHomeworkList(getActivity(), AppUtil.getUuid(getActivity()), currentPage, pageSize,
                new HomeWorkListHandler(this, getActivity()));
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // Reuses the honorfragment layout; initViews looks up its honorfragment_lv and
        // honorfragment_tv views.
        return inflater.inflate(R.layout.honorfragment, null);
    }

    @Override
    public void initViews() {

        listView = (ListView) rootView.findViewById(R.id.honorfragment_lv);
        emptyView = (TextView) rootView.findViewById(R.id.honorfragment_tv);
        // A disabled view does not call its click listener, so HomeWorkRefreshListener can only
        // fire after the view is enabled again.
        emptyView.setEnabled(false);
        footerView = LayoutInflater.from(activity).inflate(
                R.layout.footerview_nto, null);
        adapter = new HomeWorkAdapter(activity, AppUtil.isType2User(activity));
        // The footer adds one row to the ListView, which onScroll and onScrollStateChanged both
        // allow for.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        // Removed again in onDestroy, like the HomeWorkSubject registration.
        SwitchUserSubject.getInstance().addObserver(this);
        listView.setOnScrollListener(this);
        emptyView.setOnClickListener(new HomeWorkRefreshListener(this));
        listView.setOnItemClickListener(new HomeWorkItemClickListener(this));
    }

    @Override
    public void initData() {
        HomeWorkSubject.getInstance().addObserver(this);

    }

    @Override
    public void onIntValue(int position) {
        super.onIntValue(position);
        // Badge 2, this page's index in the host pager, is cleared whenever isCurrentPage() holds.
        if (isCurrentPage()) {
            AppUtil.clearBadge(getContext(),2);
        }
        // this.position is the page's own index; the argument is the index just selected in the
        // host pager.
        if (this.position == position) {
            // Missing views mean the page was never laid out, so it inflates and initialises
            // itself and schedules a refresh. Without an activity nothing can be inflated, so it
            // logs and stops.
            if (rootView == null || listView == null || emptyView == null) {
                if (activity == null) {
                    AppLog.logWarn("rowan REDALERT position 为" + this.position + "的fragment atvity null");
                    return;
                }
                rootView = LayoutInflater.from(activity).inflate(R.layout.honorfragment, null);
                initViews();
                initData();
                sendDelayedRefresh();
                return;
            }
            // A hidden list means another tab was selected since then, through the else branch
            // below, so coming back schedules a refresh.
            if (listView.getVisibility() != View.VISIBLE) {
                sendDelayedRefresh();
            }

        } else {
            // When another tab is selected, the list is hidden and the empty view is shown.
            if (listView != null && emptyView != null) {
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void sendDelayedRefresh() {
        Message msg = Message.obtain();
        msg.what = MSG_REFRESH;
        // switchDelay comes from BasicFragment; the refresh runs as MSG_REFRESH once that delay
        // has passed.
        handler.sendMessageDelayed(msg, switchDelay);
    }


    private void postRefresh() {
        // Keeps at most one MarkHomeWorkReadTask queued; nothing in this method clears the flag.
        if (isRefreshPending) {
            return;
        }
        isRefreshPending = true;
        handler.post(new MarkHomeWorkReadTask(this));
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 当不滚动时
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // 判断是否滚动到底部
            if (lastVisiblePosition == adapter.getCount()) {
                // The footer sits at index adapter.getCount(), so the check above means it is in
                // view. Example: with 10 rows, first visible 4 and 7 visible gives 10, and the
                // next database page loads unless the end was reached or a load is running.
                if (!hasReachedEnd && !isLoadingFromDb) {
                    loadFromDatabase();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
        if (totalCount < 0) {
            return;
        }
        // totalItemCount includes the footer, so totalCount + 1 means every local row is shown;
        // with 25 rows this fires at 26 and hides the footer.
        if (totalItemCount == totalCount + 1 && !isLoading) {
            hasReachedEnd = true;
            hideFooter();
        }
    }

    private void hideFooter() {
        footerView.setVisibility(View.GONE);
    }


    /**
     * Removes the first entry whose hid matches; an empty id or an empty list changes nothing.
     */
    private void removeHomeWork(String hid) {

        if (TextUtils.isEmpty(hid)) return;

        if (null != homeWorkList && homeWorkList.size() > 0) {

            int index = -1;
            HomeWorkBean elem;
            for (int j = 0; j < homeWorkList.size(); j++) {
                elem = homeWorkList.get(j);
                if (elem.getHid().equals(hid)) {
                    index = j;
                    break;
                }
            }
            if (index != -1) {
                homeWorkList.remove(index);
                // totalCount and offset drop by one so end detection and the next database page
                // follow the shortened list; an offset of 20 becomes 19.
                totalCount--;
                offset--;
                if (homeWorkList.size() > 0) {
                    Collections.sort(homeWorkList, comparator);
                    adapter.setHomeWorks(homeWorkList);
                } else {
                    // With no rows left, the empty view replaces the list.
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setText("暂无数据");
                }
            }
        }
    }

    @Override
    public void onHomeWorkSubmitted(HomeworkSubmitBean homeworkBean) {
    }

    @Override
    public void onHomeWorkListLoaded(List<HomeWorkBean> list) {
        // Hands the list to the handler as MSG_NEW_ITEMS rather than updating views here.
        Message.obtain(handler, MSG_NEW_ITEMS, list).sendToTarget();
    }

    @Override
    public void onHomeWorkDeleted(String hid) {
        // Held across the removal so it cannot interleave with onHomeWorkSaved.
        writeLock.lock();
        try {
            removeHomeWork(hid);
        } finally {
            writeLock.unlock();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HomeWorkSubject.getInstance().removeObserver(this);
        SwitchUserSubject.getInstance().removeObserver(this);
    }

    @Override
    public void onHomeWorkSaved(HomeWorkBean homeWorkBean) {
        HomeWorkBean elem;
        writeLock.lock();
        try {
            // Only an existing entry with the same hid is replaced; an unknown hid is not added,
            // but the list is still re-sorted and re-bound.
            if (!TextUtils.isEmpty(homeWorkBean.getHid())
                    && null != homeWorkList && homeWorkList.size() > 0) {

                for (int j = 0; j < homeWorkList.size(); j++) {
                    elem = homeWorkList.get(j);
                    if (elem.getHid().equals(homeWorkBean.getHid())) {
                        homeWorkList.set(j, homeWorkBean);
                        break;
                    }
                }
                Collections.sort(homeWorkList, comparator);
                adapter.setHomeWorks(homeWorkList);
            }
        } finally {
            writeLock.unlock();
        }

    }

    /**
     * Orders homework newest first by creat_at and records every compared hid.
     */
    public class HomeWorkComparator implements Comparator<Object> {

        /**
         * Every hid passed to compare is recorded here; getIds exposes the set and clearIds
         * empties it.
         */
        private HashSet<String> ids;

        public HomeWorkComparator() {
            if (null == ids) {
                ids = new HashSet<>();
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
                ids = new HashSet<>();
            }
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            int retval = 0;
            // Arguments that are not both HomeWorkBean compare as equal.
            if (lhs instanceof HomeWorkBean && rhs instanceof HomeWorkBean) {
                HomeWorkBean homeWorkL = (HomeWorkBean) lhs;
                HomeWorkBean homeWorkR = (HomeWorkBean) rhs;
                String id_left = homeWorkL.getHid();
                String id_right = homeWorkR.getHid();
                ids.add(id_left);
                ids.add(id_right);
                long lValue = homeWorkL.getCreat_at();
                long rValue = homeWorkR.getCreat_at();
                // Explicit comparisons instead of subtraction avoid long-to-int overflow. A larger
                // creat_at sorts first: 200 against 100 returns -1.
                if (lValue == rValue) {
                    retval = 0;
                } else if (lValue < rValue) {
                    retval = 1;
                } else if (lValue > rValue) {
                    retval = -1;
                }

            }
            return retval;
        }
    }

    @Override
    public void onSwitchUser() {
        // Paging state goes back to its initial values before reloading. isFirstLoad is not reset,
        // so if local rows exist the reload reads only the database.
        totalCount = -1;
        isLoading = false;
        hasReachedEnd = false;
        hasMore = true;
        pageIndex = 0;
        offset = 0;
        pageSize = 10;
        lastVisiblePosition = 0;
        currentPage = 1;
        if (null != homeWorkList && homeWorkList.size() > 0) {

            homeWorkList.clear();
        }
        // Passing null clears the adapter before the new rows arrive.
        adapter.setHomeWorks(null);
        loadHomeWorks();
    }
}

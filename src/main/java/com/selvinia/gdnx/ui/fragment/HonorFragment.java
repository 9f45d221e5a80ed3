/*
 * Shows a list of honor records, filled from two sources: pages of the local LitePal HonorInfo
 * table, read newest first by pubtime starting at the running offset, and the server list fetched
 * through GdnxHttpApi. Neither source touches the list directly. Results arrive as Messages on
 * uiHandler, whose HonorHandler merges them into honorList under writeLock, sorts them with
 * HonorComparator and hands the list to the adapter. Observer callbacks for saved, deleted and
 * pushed honors, and for a user switch, edit the same list, counters and offset. Scrolling to the
 * footer pulls the next local page until every counted row is shown.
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
import com.selvinia.gdnx.bean.sql.HonorInfo;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.adapter.HonorAdapter;
import com.selvinia.gdnx.ui.observer.HonorDataObserver;
import com.selvinia.gdnx.ui.observer.HonorSubject;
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

/**
 * 荣誉
 */
public class HonorFragment extends BasicFragment implements HonorDataObserver,SwitchUserObserver ,AbsListView.OnScrollListener{

    /**
     * Consecutive codes 0 to 7 handled by the switch in HonorHandler; MSG_RELOAD is also tested in
     * HonorMessageCallback, so the values must stay distinct.
     */
    static final int MSG_PAGE_LOADED = 0;
    static final int MSG_TIMEOUT = MSG_PAGE_LOADED + 1;
    static final int MSG_REQUEST_FAILED = MSG_TIMEOUT + 1;
    static final int MSG_EMPTY = MSG_REQUEST_FAILED + 1;
    static final int MSG_CACHE_LOADED = MSG_EMPTY + 1;
    static final int MSG_NEW_ITEMS = MSG_CACHE_LOADED + 1;
    static final int MSG_RESET_FLAG = MSG_NEW_ITEMS + 1;
    static final int MSG_RELOAD = MSG_RESET_FLAG + 1;

    public static final String EXTRA_HONOR_INFO = "key_honorinfo";
    ListView listView;
    TextView hintView;
    HonorAdapter adapter;
    List<HonorInfo> honorList;
    View footerView;
    /**
     * Rows known to exist locally; -1 means not yet counted, and onScroll only hides the footer
     * once this is 0 or more.
     */
    int totalCount = -1;
    boolean loading = false;
    boolean loadingLocal = false;
    boolean footerHidden = false;
    boolean noDuplicates = true;
    int pageCount = 0;
    /**
     * Number of rows already taken from the local table, where the next loadLocalPage query
     * starts. It grows by each page added to honorList and drops by one on a delete, so the next
     * page neither skips nor repeats a row.
     */
    int offset = 0;
    int pageSize = 10;
    /**
     * Index of the last row on screen, footer included, updated on every onScroll.
     */
    int lastVisibleIndex;
    int pageIndex = 1;
    /**
     * Set while a MarkHonorReadTask is queued, so postRefresh queues at most one; the
     * MSG_RESET_FLAG case clears it.
     */
    boolean refreshPosted = false;
    /**
     * Makes loadFirstPage call the server only the first time it finds cached rows; later calls
     * with a non-empty table read only the local table.
     */
    private boolean firstLoad = true;
    /**
     * True while no row is known to exist; fetchHonors then asks for at least 40 items, and a
     * status 1 server reply sets it false.
     */
    boolean tableEmpty = true;
    HonorComparator timeComparator;
    /**
     * Guards honorList, totalCount and offset, which both the observer callbacks here and the
     * cases in HonorHandler change.
     */
    ReentrantReadWriteLock dataLock = new ReentrantReadWriteLock();
    ReentrantReadWriteLock.WriteLock writeLock = dataLock.writeLock();
    WeakRefHandler uiHandler = new HonorHandler(this,getActivity(),new HonorMessageCallback(this));

    /**
     * Counts the local rows and then chooses a source. With rows, for example 25 stored and offset
     * 0, it reads rows 0 to 9 and, on the first such call only, also fetches server page 1 of 10.
     * With none it fetches page 1, which fetchHonors widens to 40 because tableEmpty is true. A
     * new HonorComparator replaces the old one, so its id set starts empty. offset is kept, so
     * callers that want the top of the table set it to 0 first.
     */
    final void loadFirstPage() {
        timeComparator = new HonorComparator();
        countLocalHonors();
        if (totalCount > 0) {
            loadLocalPage();
            if (firstLoad) {
                fetchHonors(1, 10);
                firstLoad = false;
            }
        } else {
            fetchHonors(1, 10);
        }
    }

    private String getKeyword() {
        return "";
    }

    /**
     * Sets totalCount and tableEmpty from the table's row count; if the count throws, both keep
     * their previous values.
     */
    final void countLocalHonors() {
        try {
            totalCount = LitePal.count(HonorInfo.class);
            if (totalCount == 0) {
                tableEmpty = true;
            } else {
                tableEmpty = false;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Runs the query on the calling thread and leaves the state changes to the MSG_CACHE_LOADED
     * case, which appends the rows, advances offset and clears loadingLocal. Setting loadingLocal
     * here keeps onScrollStateChanged from starting a second page meanwhile.
     */
    private void loadLocalPage() {
        loadingLocal = true;
        ArrayList<HonorInfo> arr = (ArrayList<HonorInfo>) LitePal.order("pubtime desc").limit(pageSize).offset(offset).find(HonorInfo.class);
        Message.obtain(uiHandler, MSG_CACHE_LOADED, arr).sendToTarget();
    }

    /**
     * For example, fetchHonors(1, 10) on an empty table requests 40 items; sizes of 40 or more
     * pass unchanged. HonorListHandler handles the reply.
     */
    private void fetchHonors(int page, int pagesize) {
        if (tableEmpty && pagesize < 40) {
            pagesize = 40;
        }
        GdnxHttpApi.getInstance().getHonorListPaged(getActivity(), AppUtil.getUuid(getActivity()), getKeyword(), page, pagesize, new HonorListHandler(this,getActivity()));
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.honorfragment,null);
    }

    @Override
    public void initViews() {
        listView = (ListView) rootView.findViewById(R.id.honorfragment_lv);
        hintView = (TextView) rootView.findViewById(R.id.honorfragment_tv);
        hintView.setEnabled(false);
        footerView = LayoutInflater.from(activity).inflate(R.layout.footerview_nto, null);
        adapter = new HonorAdapter(activity, null);
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        SwitchUserSubject.getInstance().addObserver(this);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new HonorItemClickListener(this));
        hintView.setOnClickListener(new HonorClickListener(this));
    }

    @Override
    public void initData() {
        HonorSubject.getInstance().addObserver(this);
    }

    /**
     * Called with the index of the page now selected; position is this fragment's own index. When
     * it is selected, missing views are rebuilt from the layout and a delayed reload is scheduled,
     * or only a reload is scheduled if the list was hidden. When another page is selected the list
     * is hidden, which makes the next selection reload. Without an activity nothing can be
     * inflated, so it logs and returns.
     */
    @Override
    public void onIntValue(int currentPosition) {
        super.onIntValue(currentPosition);
        if (isCurrentPage()){
            AppUtil.clearBadge(getContext(), 4);
        }
        if (position == currentPosition) {
            if (rootView==null||listView==null||hintView == null) {
                if (activity == null) {
                    AppLog.logWarn("jdoe REDALERT position 为" + position + "的fragment atvity null");
                    return;
                }
                rootView = LayoutInflater.from(activity).inflate(R.layout.honorfragment, null);
                initViews();
                initData();
                scheduleReload();
            } else {
                if (listView.getVisibility() != View.VISIBLE) {
                    scheduleReload();
                }
            }
        } else {
            if (listView!=null && hintView!=null){
                listView.setVisibility(View.GONE);
                hintView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Queues MarkHonorReadTask once; later calls return early until MSG_RESET_FLAG clears
     * refreshPosted.
     */
    private void postRefresh() {
        if (refreshPosted) {
            return;
        }
        refreshPosted = true;
        uiHandler.post(new MarkHonorReadTask(this));
    }

    /**
     * The footer is the row after the last item, so when the adapter reports 10 items, a last
     * visible index of 10 means the footer is on screen. The next local page is then read, unless
     * every row is already shown or a local read is pending.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (lastVisibleIndex == adapter.getCount() && !footerHidden && !loadingLocal) {
                // 有更多内容可以加载
                loadLocalPage();
            }
        }
    }

    /**
     * totalItemCount includes the footer, so totalCount + 1 means every counted row is listed. For
     * example, 25 rows give 26, the footer is hidden, and footerHidden stops further local paging.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
        if (totalCount >= 0 && totalItemCount == totalCount + 1 && !loading) {
            footerHidden = true;
            hideFooter();
        }
    }

    private void hideFooter() {
        footerView.setVisibility(View.GONE);
    }

    @Override
    public void onHonorListLoaded(List<HonorInfo> list) {
         Message.obtain(uiHandler, MSG_NEW_ITEMS, list).sendToTarget();
    }


    @Override
    public void onHonorDeleted(String hid) {
        writeLock.lock();
        try {
            removeHonor(hid);
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * The caller holds writeLock. Only the first entry with a matching hid is removed, and
     * totalCount and offset each drop by one to stay in step with the table; an unknown or empty
     * hid changes nothing. When the last entry goes, the no-data hint replaces the list.
     */
    private void removeHonor(String hid) {
        if (TextUtils.isEmpty(hid) || honorList == null || honorList.size() <= 0) {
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
        if (index == -1) {
            return;
        }
        honorList.remove(index);
        totalCount--;
        offset--;
        if (honorList.size() > 0) {
            Collections.sort(honorList, timeComparator);
            adapter.setHonors(honorList);
        } else {
            listView.setVisibility(View.GONE);
            hintView.setVisibility(View.VISIBLE);
            hintView.setText("暂无数据");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SwitchUserSubject.getInstance().removeObserver(this);
        HonorSubject.getInstance().removeObserver(this);
    }

    /**
     * Puts the paging fields back to their starting values, empties the list and the adapter, then
     * loads again from the top of the local table; tableEmpty, firstLoad and refreshPosted keep
     * their values.
     */
    @Override
    public void onSwitchUser() {
            totalCount = -1;
            loading = false;
            loadingLocal = false;
            footerHidden = false;
            noDuplicates = true;
            pageCount = 0;
            offset = 0;
            pageSize = 10;
            lastVisibleIndex = 0;
            pageIndex = 1;
            if (honorList != null && honorList.size() > 0) {
                honorList.clear();
            }
            adapter.setHonors(null);
            loadFirstPage();
    }

    /**
     * The reload arrives later as MSG_RELOAD, delayed by switchDelay from the base class.
     */
    private void scheduleReload() {
        Message msg = Message.obtain();
        msg.what = MSG_RELOAD;
        uiHandler.sendMessageDelayed(msg, switchDelay);
    }

    /**
     * Replaces in place the first entry whose hid matches the saved bean, then re-sorts. A bean
     * with no match leaves the entries unchanged, but the list is still sorted and sent to the
     * adapter again. An empty hid or an empty list is ignored.
     */
    @Override
    public void onHonorSaved(HonorInfo bean) {
        writeLock.lock();
        try {
            if (TextUtils.isEmpty(bean.getHid()) || honorList == null || honorList.size() <= 0) {
                return;
            }
            for (int i = 0; i < honorList.size(); i++) {
                HonorInfo info = honorList.get(i);
                if (info.getHid().equals(bean.getHid())) {
                    honorList.set(i, bean);
                    break;
                }
            }
            Collections.sort(honorList, timeComparator);
            adapter.setHonors(honorList);
        } finally {
            writeLock.unlock();
        }
    }


    /**
     * Orders honors newest first by pubtime. As a side effect it records in ids the hid of every
     * element it compares, and MSG_NEW_ITEMS uses that set to tell whether incoming items are
     * already listed.
     */
    public class HonorComparator implements Comparator<Object> {
        private HashSet<String> ids;

        /**
         * ids is always null when the constructor runs, so this always creates an empty set.
         */
        public HonorComparator() {
            if (ids == null) {
                ids = new HashSet<String>();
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
                ids = new HashSet<String>();
            }
        }

        @Override
        public int compare(Object o1, Object o2) {
            // Objects that are not both HonorInfo compare as equal and record no id.
            if (!(o1 instanceof HonorInfo && o2 instanceof HonorInfo)) {
                return 0;
            }
            HonorInfo s1 = (HonorInfo) o1;
            HonorInfo s2 = (HonorInfo) o2;
            String id1 = s1.getHid();
            String id2 = s2.getHid();
            ids.add(id1);
            ids.add(id2);
            long time1 = s1.getPubtime();
            long time2 = s2.getPubtime();
            // The larger pubtime sorts first: 200 against 100 gives -1, so the 200 item comes
            // earlier. Equal times give 0 and keep their order, since Collections.sort is stable.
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
    }


}

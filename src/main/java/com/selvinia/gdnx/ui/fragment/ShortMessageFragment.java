/*
 * Shows the short-message list for the page at this fragment's position. It loads from the local
 * LitePal SmsBean table when that table has rows, and from GdnxHttpApi otherwise. Work goes
 * through a WeakRefHandler built from SmsHandler and ShortMessageHandlerCallback: loads and
 * read-flag updates are posted as SmsLoadTask and SmsMarkReadTask, loaded lists arrive as
 * MSG_TYPE_5, and refreshes are triggered by MSG_TYPE_7. Scrolling onto the footer row asks for
 * more rows, and onScroll marks the end once the shown rows match the table count. A user switch
 * resets all paging state and reloads.
 */
package com.selvinia.gdnx.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.SmsDetailReceiverBean;
import com.selvinia.gdnx.bean.sql.SmsBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.adapter.SmsAdapter;
import com.selvinia.gdnx.ui.observer.HonorSubject;
import com.selvinia.gdnx.ui.observer.SmsDataObserver;
import com.selvinia.gdnx.ui.observer.SmsSubject;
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

public class ShortMessageFragment extends BasicFragment implements SmsDataObserver, SwitchUserObserver, AbsListView.OnScrollListener {

    /**
     * Makes sure initData sends its immediate first-page refresh at most once per instance.
     */
    private boolean firstShow = true;

    private static final String KEY_FIRST_PAGE = "firstpagefirstfragment";

    /**
     * Holds the index of the last visible row, set in onScroll as first visible index plus visible
     * count minus one.
     */
    int firstVisibleItem;

    SmsTimeComparator timeComparator;

    public static final String KEY_HONOR_INFO = "key_honorinfo";

    ListView listView;

    TextView emptyTextView;

    SmsAdapter smsAdapter;

    List<SmsBean> smsList;

    View footerView;

    /**
     * Row count of the local SmsBean table; -1 means not counted yet, which also keeps onScroll
     * from marking the end.
     */
    int totalCount = -1;

    boolean loading = false;

    boolean endReached = false;

    boolean firstLoad = true;

    int loadedCount = 0;


    int pageIndex = 0;

    int pageSize = 10;

    int currentPage = 1;

    boolean refreshing = false;
    /**
     * 数据库短信条数是否为空
     */
    boolean countIsZero = true;

    boolean readFlag = true;

    ReentrantReadWriteLock listLock = new ReentrantReadWriteLock();

    ReentrantReadWriteLock.WriteLock listWriteLock = listLock.writeLock();

    final static int MSG_TYPE_0 = 0x0;

    final static int MSG_TYPE_1 = 0x1;

    final static int MSG_TYPE_2 = 0x2;

    final static int MSG_TYPE_3 = 0x3;

    final static int MSG_TYPE_4 = 0x4;

    final static int MSG_TYPE_5 = 0x5;

    final static int MSG_TYPE_6 = 0x6;

    final static int MSG_TYPE_7 = 0x7;


    /**
     * Message ids already passed by removeDuplicates; they are kept across calls until
     * onSwitchUser clears them.
     */
    private HashSet<String> smsIdSet = new HashSet<>();

    WeakRefHandler handler = new SmsHandler(this, getActivity(), new ShortMessageHandlerCallback(this));

    /**
     * Keeps the first message for each smsid not seen before: with {a} already in the set, [a, b,
     * b] becomes [b]. A null or empty list is returned as given.
     */
    final List<SmsBean> removeDuplicates(List<SmsBean> list) {
        if (smsIdSet == null || list == null || list.size() <= 0) {
            return list;
        }
        List<SmsBean> newList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            SmsBean bean = list.get(i);
            if (!smsIdSet.contains(bean.getSmsid())) {
                //要保存的对象去重
                smsIdSet.add(bean.getSmsid());
                newList.add(bean);
            }
        }
        return newList;
    }

    final void reload() {
        loadData(false);
    }

    /**
     * Picks the source from a fresh table count: any local rows mean a posted local load, and an
     * empty table means a network request for page 1 of size 10, which requestPage raises to 40.
     */
    final void loadData(boolean loadMore) {
        updateTotalCount();
        if (totalCount > 0) {
            //先本地
            postLoad(loadMore);
        } else {
            int page_index = 1;
            int page_size = 10;
            requestPage(page_index, page_size, loadMore);
        }
    }

    final void updateTotalCount() {
        // If counting throws, the exception is dropped and totalCount and countIsZero keep their
        // previous values. On the first call this leaves totalCount at -1, which sends loadData to
        // the network.
        try {
            totalCount = LitePal.count(SmsBean.class);
            if (totalCount == 0) {
                countIsZero = true;
            } else {
                countIsZero = false;
            }
        } catch (Exception e) {
        }
    }

    private void loadMore() {
        postLoad(false);
    }

    /**
     * loading is raised before the task is posted, so a scroll stop in between cannot queue a
     * second load.
     */
    private void postLoad(boolean loadMore) {
        loading = true;
        handler.post(new SmsLoadTask(this, loadMore));
    }

    final void requestPage(int page_index, int page_size, boolean loadmore) {
        // While the table is empty the request asks for at least 40 messages: 10 becomes 40, and
        // 50 stays 50.
        if (countIsZero) {
            int firstCount = 40;
            if (page_size < firstCount) {
                page_size = firstCount;
            }
        }
        GdnxHttpApi.getInstance().getBsmsList(getActivity(), AppUtil.getUuid(getActivity()), page_index, page_size, new SmsListHttpHandler(this, getActivity(), false, loadmore));
    }

    /**
     * Copies a server message into its stored fields (sender from realname, id from sqsid, send
     * time from pubtime, receivers as JSON when there are any) and writes it by smsid. Returns
     * true only when an existing row was updated. A new row is inserted and returns false, and an
     * empty sqsid writes nothing and returns false.
     */
    boolean saveSms(SmsBean info, boolean isFromAdd) {
        boolean result = false;
        String sqsid = info.sqsid;
        if (!TextUtils.isEmpty(sqsid)) {
            info.setSender(info.realname);
            info.setSmsid(info.sqsid);
            info.setSendtime(info.pubtime);
            List<SmsDetailReceiverBean> receiverlist = info.getReceiver();
            if (receiverlist != null && receiverlist.size() > 0) {
                String r = AppUtil.toSmsReceiversJson(receiverlist);
                if (!TextUtils.isEmpty(r))
                    info.setReceivers(r);
            }
            List<SmsBean> smsList = LitePal.where("smsid=?", sqsid).find(SmsBean.class);
            if (smsList != null && smsList.size() > 0) {
                // An update coming from an add sets the read flag from whether this page is
                // current, as for new messages; any other update keeps the stored flag of the
                // first matching row.
                if (isFromAdd) {

                    if (isCurrentPage()) {
                        info.setIsread(1);
                    } else {
                        info.setIsread(0);
                    }

                } else {
                    info.setIsread(smsList.get(0).getIsread());
                }
                info.updateAll("smsid=?", info.getSmsid());
                result = true;
            } else {

                if (isCurrentPage()) {
                    info.setIsread(1);
                } else {
                    info.setIsread(0);
                }
                info.save();
            }
        }
        return result;
    }

    @Override
    public void onIntValue(int value) {
        super.onIntValue(value);
        if (isCurrentPage()) {
            //当前消息页面，则清除消息角标
            AppUtil.clearBadge(getContext(), 0);
        }
        // A value equal to this fragment's position means it was selected; any other value hides
        // the list behind the empty text view.
        if (position == value) {
            // The views may not exist yet when selection comes first. They are inflated here from
            // the same layout, which needs an activity, and then a refresh is scheduled after
            // switchDelay.
            if ((rootView == null || listView == null || emptyTextView == null)) {
                if (activity == null) {
                    AppLog.logWarn("lumo REDALERT position 为" + position + "的fragment atvity null");
                    return;
                }
                rootView = LayoutInflater.from(activity).inflate(R.layout.honorfragment, null);
                findViews();
                initData();
                sendDelayedRefresh();
                return;
            }
            if (listView.getVisibility() != View.VISIBLE) {
                sendDelayedRefresh();
            }
        } else {
            if (listView != null && emptyTextView != null) {
                listView.setVisibility(View.GONE);
                emptyTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Orders messages newest first by send time, so 200 sorts before 100; equal times and
     * non-SmsBean arguments compare as 0.
     */
    public class SmsTimeComparator implements Comparator<Object> {
        @Override
        public int compare(Object arg0, Object arg1) {
            if (arg0 instanceof SmsBean && arg1 instanceof SmsBean) {
                SmsBean first = (SmsBean) arg0;
                SmsBean next = (SmsBean) arg1;
                first.setIsread(1);
                next.setIsread(1);
                long firValue = first.getSendtime();
                long nextValue = next.getSendtime();
                if (firValue == nextValue) {
                    return 0;
                }
                if (firValue < nextValue) {
                    return 1;
                }
                if (firValue > nextValue) {
                    return -1;
                }
            }
            return 0;
        }
    }

    /**
     * 更新查阅标志
     */
    final void scheduleRefresh() {
        // While refreshing is true, further calls return at once, so at most one SmsMarkReadTask
        // is queued until the flag is reset.
        if (refreshing) {
            return;
        }
        refreshing = true;
        handler.post(new SmsMarkReadTask(this));
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.honorfragment, null);
        return view;
    }

    @Override
    public void findViews() {
        listView = (ListView) rootView.findViewById(R.id.honorfragment_lv);
        emptyTextView = (TextView) rootView.findViewById(R.id.honorfragment_tv);
        emptyTextView.setEnabled(false);

        footerView = LayoutInflater.from(activity).inflate(R.layout.footerview_nto, null);
        smsAdapter = new SmsAdapter(activity);
        // The footer is added before setAdapter, which older Android versions require. It sits at
        // the index equal to the adapter count, which the scroll checks rely on.
        listView.addFooterView(footerView);
        listView.setAdapter(smsAdapter);
    }


    @Override
    public void initListeners() {
        SmsSubject.getInstance().addObserver(this);
        SwitchUserSubject.getInstance().addObserver(this);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new SmsItemClickListener(this));
        emptyTextView.setOnClickListener(new SmsRetryClickListener(this));
    }

    @Override
    public void initData() {
        timeComparator = new SmsTimeComparator();
        HonorSubject.getInstance().addObserver(this);

        // On page 0 the first refresh is sent at once with KEY_FIRST_PAGE set, instead of waiting
        // switchDelay.
        if (position == 0 && firstShow) {
            Message msg = Message.obtain();
            Bundle data = new Bundle();
            data.putBoolean(KEY_FIRST_PAGE, true);
            msg.setData(data);
            msg.what = MSG_TYPE_7;
            handler.sendMessage(msg);
            firstShow = false;
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // The footer's index equals the adapter count, so with 10 messages a last visible
            // index of 10 means the footer is showing and the next load starts.
            if (firstVisibleItem == smsAdapter.getCount() && !endReached && !loading) {
                loadMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = (firstVisibleItem + visibleItemCount) - 1;
        if (totalCount >= 0) {
            // totalItemCount includes the footer, so the end is reached when it equals the table
            // count plus one, for example 26 rows for 25 messages; the footer is then hidden.
            if (totalItemCount == totalCount + 1) {
                endReached = true;
                hideFooter();
            }
        }
    }

    private void hideFooter() {
        footerView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SwitchUserSubject.getInstance().removeObserver(this);
        SmsSubject.getInstance().removeObserver(this);
        HonorSubject.getInstance().removeObserver(this);
    }

    @Override
    public void onSwitchUser() {
        // Returns paging to its starting values and clears the loaded list and the seen ids before
        // reloading, so removeDuplicates does not drop the new user's messages.
        totalCount = -1;
        loading = false;
        endReached = false;
        firstLoad = true;
        loadedCount = 0;
        pageIndex = 0;
        pageSize = 10;
        firstVisibleItem = 0;
        currentPage = 1;

        if (smsList != null) {
            smsList.clear();
        }
        if (smsIdSet != null) {
            smsIdSet.clear();
        }
        smsAdapter.setList((List) null);
        reload();
    }

    private void sendDelayedRefresh() {
        Message msg = Message.obtain();
        msg.what = MSG_TYPE_7;
        handler.sendMessageDelayed(msg, switchDelay);
    }

    @Override
    public void onSmsListLoaded(List<SmsBean> list) {
        // The loaded list is handed to the handler as MSG_TYPE_5 rather than applied here.
        Message msg = Message.obtain(handler, MSG_TYPE_5, list);
        msg.sendToTarget();
    }

    @Override
    public void onSmsReceived(SmsBean info) {
        listWriteLock.lock();
        try {
            // Only the first entry already in the list with the same smsid is replaced. A message
            // not in the list, or an empty list, leaves the adapter unchanged.
            if (!TextUtils.isEmpty(info.getSmsid())) {
                if (smsList != null && smsList.size() > 0) {
                    for (int i = 0; i < smsList.size(); i++) {
                        SmsBean next = smsList.get(i);
                        if (next.getSmsid().equals(info.getSmsid())) {
                            smsList.set(i, info);
                            break;
                        }
                    }
                    // Re-sorting restores newest-first order in case the replaced entry's send
                    // time differs.
                    Collections.sort(smsList, timeComparator);
                    smsAdapter.setList(smsList);
                }
            }
        } finally {
            listWriteLock.unlock();
        }
    }
}

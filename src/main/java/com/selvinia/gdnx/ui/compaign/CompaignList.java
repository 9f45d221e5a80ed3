/*
 * Shows the locally stored campaign list in pages of ten, read from LitePal with the newest
 * end_time first. initData counts stored rows and either posts the first page to mHandler or, when
 * the table is empty, schedules CompaignListLoadRunnable. Later pages are read when the user stops
 * scrolling with the footer in view. loadPage and filterNewBeans serve the server path. Callbacks
 * from CompaignNotifier remove or replace entries in items.
 */
package com.selvinia.gdnx.ui.compaign;

import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.CompaignBean;
import com.selvinia.gdnx.bean.sql.CompaignMediaBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.http.RequestClient;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.CompaignListAdapter;
import com.selvinia.gdnx.ui.observer.CompaignNotifier;
import com.selvinia.gdnx.ui.observer.CompaignObserver;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.litepal.LitePal;

public class CompaignList extends BaseActivity implements AbsListView.OnScrollListener, CompaignObserver {

    TextView titleView;
    ListView listView;

    private View footerView;

    CompaignListAdapter adapter;

    /**
     * Index of the last visible ListView row, set by onScroll; when it equals the adapter count,
     * the footer row is on screen.
     */
    private int lastVisibleIndex;
    List<CompaignBean> beans;
    List<CompaignBean> items = new ArrayList<>();
    private int pageSize = 10;
    int totalCount = 0;
    /**
     * Query offset for the next database page; removals decrement it along with totalCount.
     */
    int offset = 0;
    boolean loading = false;
    /**
     * Set once the footer is hidden because every stored row is listed; after that it blocks
     * further page reads.
     */
    private boolean footerShown = false;
    boolean hasMore = true;
    int page = 1;
    ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
    WeakRefHandler mHandler = new CompaignListHandler(this, this);


    @Override
    protected View getCenterView() {
        View view =
                LayoutInflater.from(this).inflate(R.layout.activity_compaign_list, null);
        return view;
    }

    @Override
    protected void findViews() {
        titleView = (TextView) findViewById(R.id.compaigntv);
        listView = (ListView) findViewById(R.id.compaignlv);
        footerView = LayoutInflater.from(this).inflate(R.layout.footerview_nto, null);
        titleView.setEnabled(false);
    }


    @Override
    protected void setListener() {

        CompaignNotifier.getInstance().addObserver(this);
        listView.setOnScrollListener(this);
        titleView.setOnClickListener(new CompaignListRetryListener(this));
        listView.setOnItemClickListener(new CompaignListItemClickListener(this));
    }


    @Override
    protected void initData() {
        SharePrefrenceUtil.getInstance(getApplicationContext()).putBoolean2("TAS", false);
        changeLeftContent("在线活动");
        // The footer is added before setAdapter, which older Android versions require for footers
        // to appear.
        listView.addFooterView(footerView);
        adapter = new CompaignListAdapter(CompaignList.this);
        listView.setAdapter(adapter);

        countTotal();
        // Example: with 25 stored rows the first ten are read at once; with 0 rows the load
        // runnable runs after 200 ms instead.
        if (totalCount > 0) {
            loadNextPage();
        } else {
            mHandler.postDelayed(new CompaignListLoadRunnable(this), 200);
        }
    }

    final void loadPage(int page) {
        // Requests one server page of ten for this device's uuid; the response goes to
        // CompaignListHttpHandler.
        GdnxHttpApi.getInstance().getCompaignList(this, AppUtil.getUuid(this), page, 10, new CompaignListHttpHandler(this, this, false));
    }

    // Serializes the array fields to JSON, updates stored beans and returns the ones not yet stored
    List<CompaignBean> filterNewBeans(List<CompaignBean> list) {
        // Returns null for null or empty input, and beans with an empty id are dropped. Example:
        // for three fetched beans where only the second's cid is stored, it returns the first and
        // third, updates the second's row and sets hasMore false. New beans are not saved here.
        if (list != null && list.size() > 0) {
            List<CompaignBean> newBeans = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                CompaignBean bean = list.get(i);
                String id = bean.get_id();
                String[] read = bean.read;
                String[] submit = bean.submit;
                List<CompaignMediaBean> medias = bean.medias;
                if (!TextUtils.isEmpty(id)) {
                    // The server id is copied into cid, the column that every lookup and update
                    // below matches on.
                    bean.setCid(id);
                    if (read != null && !TextUtils.isEmpty(read.toString())) {
                        // Gson turns the arrays and the media list into JSON strings kept in their
                        // own fields.
                        bean.setReads(new com.google.gson.Gson().toJson(read));
                    }
                    if (submit != null && !TextUtils.isEmpty(submit.toString())) {
                        bean.setSubmits(new com.google.gson.Gson().toJson(submit));
                    }
                    if (medias != null && medias.size() > 0) {
                        bean.setMediass(new com.google.gson.Gson().toJson(medias));
                    }
                    List<CompaignBean> l = LitePal.where("cid = ?", id).find(CompaignBean.class);
                    if (l != null && l.size() > 0) {
                        hasMore = false;
                        bean.updateAll("cid = ?", id);
                    } else {
                        newBeans.add(bean);
                    }
                }
            }
            return newBeans;
        }
        return null;
    }

    private void countTotal() {
        totalCount = LitePal.count(CompaignBean.class);
    }

    private void loadNextPage() {
        loading = true;
        // Reads pageSize rows with the newest end_time first, starting at offset, and hands them
        // to mHandler as message 0, so list changes happen in the handler.
        List<CompaignBean> list = LitePal.order("end_time desc").limit(pageSize).offset(offset).find(CompaignBean.class);
        Message.obtain(mHandler, 0, (Serializable) list).sendToTarget();
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Example: with 10 items the footer sits at position 10, so a lastVisibleIndex of 10
        // equals the count; loading blocks overlapping reads.
        if (scrollState == SCROLL_STATE_IDLE && lastVisibleIndex == adapter.getCount() && !footerShown && !loading) {
            loadNextPage();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean flag;
        if (!footerShown) {
            // ListView totals include the footer, so every stored row is listed when
            // totalItemCount is totalCount + 1; for example, 25 rows plus the footer gives 26.
            lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
            flag = totalItemCount == totalCount + 1;
        } else {
            lastVisibleIndex = firstVisibleItem + visibleItemCount;
            flag = totalItemCount == totalCount;
        }
        if (totalCount > 0 && flag) {
            footerShown = true;
            footerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCompaignsLoaded(List<CompaignBean> list) {
    }

    @Override
    public void onCompaignDeleted(String cid) {
        // Removals take writeLock so they do not interleave with another holder of the lock.
        writeLock.lock();
        try {
            removeCompaign(cid);
        } finally {
            writeLock.unlock();
        }
    }

    private void removeCompaign(String cid) {
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        if (this.items == null || this.items.size() <= 0) {
            return;
        }
        int index = -1;
        for (int i = 0; i < this.items.size(); i++) {
            CompaignBean info = this.items.get(i);
            if (info.getCid().equals(cid)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            this.items.remove(index);
            // Both counters shrink so they stay in step with the list, which is now one row
            // shorter.
            this.totalCount--;
            this.offset--;
            if (this.items.size() > 0) {
                adapter.setBeans(this.items);
            } else {
                // An emptied list is replaced by the title view showing an empty-state text.
                listView.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
                titleView.setText("暂无数据");
            }
        }
    }

    @Override
    public void onCompaignUpdated(CompaignBean bean) {
        if (this.items != null && this.items.size() > 0) {
            for (int i = 0; i < this.items.size(); i++) {
                CompaignBean compaign = this.items.get(i);
                // Entries or beans with an empty cid never match, and every entry with the same
                // cid is replaced; the adapter is refreshed even when nothing matched.
                if (compaign != null && !StringUtil.isEmpty(compaign.getCid()) && bean != null && !StringUtil.isEmpty(bean.getCid())) {
                    if (compaign.getCid().equals(bean.getCid())) {
                        this.items.set(i, bean);
                    }
                }
            }
            adapter.setBeans(this.items);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the notifier from calling into a destroyed activity, and clearing
        // mHandler drops the delayed load runnable and any queued page messages.
        CompaignNotifier.getInstance().removeObserver(this);
        RequestClient.getInstance().enablePersistentCookies(this);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}

/*
 * Shows campaigns fetched page by page from the server. loadPage moves to the next page and asks
 * GdnxHttpApi for ten campaigns, with the answer going to CompaignListNewHttpHandler.
 * filterNewBeans prepares each fetched bean for LitePal, saving unseen ones and updating known
 * ones. Scrolling to the footer requests another page while fewer than total items are shown.
 * Updates from CompaignNotifier replace matching entries, while a deletion restarts loading from
 * the first page.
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

public class CompaignListNewActivity extends BaseActivity implements AbsListView.OnScrollListener, CompaignObserver {

    TextView titleView;
    ListView listView;

    private View footerView;

    CompaignListAdapter adapter;

    private int lastVisibleIndex;
    private List<CompaignBean> beans;
    List<CompaignBean> items = new ArrayList<>();
    private int pageSize = 10;
    private int totalCount = 0;
    private int offset = 0;
    private boolean loading = false;
    private boolean footerShown = false;
    boolean hasMore = true;
    /**
     * Last page requested; starting at 0 makes the first loadPage ask for page 1.
     */
    int page = 0;
    /**
     * Expected item count compared with the adapter count; while it is 0, scroll-triggered loading
     * is never blocked.
     */
    int total;
    ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
    WeakRefHandler mHandler = new CompaignListNewHandler(this, this);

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
        titleView.setOnClickListener(new CompaignListNewRetryListener(this));
        listView.setOnItemClickListener(new CompaignListNewItemClickListener(this));
    }


    @Override
    protected void initData() {
        SharePrefrenceUtil.getInstance(getApplicationContext()).putBoolean2("TAS", false);
        changeLeftContent("在线活动");
        // The footer is added before setAdapter, as older Android versions require.
        listView.addFooterView(footerView);
        adapter = new CompaignListAdapter(CompaignListNewActivity.this);
        listView.setAdapter(adapter);
        // Only the server is queried at start; stored rows are not read here.
        loadPage();

    }

    final void loadPage() {
        // The increment comes before the request, so each call asks for the page after the last
        // one requested.
        page++;
        GdnxHttpApi.getInstance().getCompaignList(this, AppUtil.getUuid(this), page, 10, new CompaignListNewHttpHandler(this, this, false));
    }

    // Serializes the array fields to JSON, updates stored beans and saves and returns the new ones
    List<CompaignBean> filterNewBeans(List<CompaignBean> list) {
        // Returns null for null or empty input, and beans with an empty id are skipped; a known
        // cid also clears hasMore. Example: for fetched beans A and B where only B is stored, it
        // saves A, updates B's row and returns a list holding only A.
        if (list != null && list.size() > 0) {
            List<CompaignBean> newBeans = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                CompaignBean bean = list.get(i);
                String id = bean._id;
                String[] read = bean.read;
                String[] submit = bean.submit;
                List<CompaignMediaBean> medias = bean.medias;
                if (!TextUtils.isEmpty(id)) {
                    // cid takes the server id and is the column every lookup below matches on.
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
                        bean.save();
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
        List<CompaignBean> list = LitePal.order("end_time desc").limit(pageSize).offset(offset).find(CompaignBean.class);
        Message.obtain(mHandler, 0, (Serializable) list).sendToTarget();
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The footer row sits at the adapter count, so this fires when the user stops with the
        // footer visible; for example, after page 1 with 10 of 25 items shown, it requests page 2.
        if (scrollState == SCROLL_STATE_IDLE && lastVisibleIndex == adapter.getCount()) {
            if ((adapter.getCount() < total) || total == 0) {
                loadPage();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
        if (adapter != null) {
            // The footer is hidden once the adapter count reaches total; hideFooter only changes
            // visibility, so the footer stays attached to the list.
            if (adapter.getCount() >= total) {
                hideFooter();
            }
        }
    }

    @Override
    public void onCompaignsLoaded(List<CompaignBean> list) {
    }

    @Override
    public void onCompaignDeleted(String cid) {
        writeLock.lock();
        // Instead of removing one row, resetting page to 0 makes loadPage fetch page 1 again.
        page = 0;
        loadPage();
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
            this.totalCount--;
            this.offset--;
            if (this.items.size() > 0) {
                adapter.setBeans(this.items);
            } else {
                listView.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
                titleView.setText("暂无数据");
            }
        }
    }

    @Override
    public void onCompaignUpdated(CompaignBean bean) {
        // Entries or beans with an empty cid never match, and each entry sharing the cid is
        // replaced; the adapter is reset even when nothing matched.
        if (this.items != null && this.items.size() > 0) {
            for (int i = 0; i < this.items.size(); i++) {
                CompaignBean compaign = this.items.get(i);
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
        // Unregistering and clearing mHandler keep the notifier and any queued messages from
        // reaching the destroyed activity.
        CompaignNotifier.getInstance().removeObserver(this);
        RequestClient.getInstance().enablePersistentCookies(this);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void hideFooter() {
        footerView.setVisibility(View.GONE);
    }

    final void loadAll() {
        // Reads every stored campaign, newest end_time first, and passes the whole list to
        // mHandler as message 0.
        List<CompaignBean> list = LitePal.order("end_time desc").find(CompaignBean.class);
        Message.obtain(mHandler, 0, (Serializable) list).sendToTarget();
    }
}

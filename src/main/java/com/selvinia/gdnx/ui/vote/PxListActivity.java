/*
 * Shows the vote list, filling it first from the LitePal database and then from the server.
 * loadLocal reads PAGE_SIZE rows at offset loadedCount and posts them to mHandler; handleDbResult
 * appends them to dataList and, on the first load, starts loadNetPage. processNetData normalises
 * each network page and merges it with stored rows. handleNetResult then files the result in
 * pageCache by page number and schedules either a further load or a refresh. syncToDatabase writes
 * the cached pages back to the database. loadedCount, requesting, pageNumber, pageCache and
 * cacheInitialized are shared among these steps and the runnables and handler that receive this
 * activity.
 */
package com.selvinia.gdnx.ui.vote;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.PxListBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.LitePal;

/**
 * 评选-列表
 */

public class PxListActivity extends BaseActivity implements OnRefreshListener
        , PxListAdapter.ItemClickListener {

    SwipeToLoadLayout swipeLayout;

    /**
     * Some of these codes are message what values, and others travel as arguments: MSG_NET_REQUEST
     * or MSG_LOCAL_DONE in arg1 of local results, and MSG_PAGE_LOADED or MSG_NO_MORE in arg2 of
     * network results.
     */
    static final int MSG_LOCAL_DATA = 0x01;
    private static final int MSG_NET_REQUEST = 0x02;
    private static final int MSG_LOCAL_DONE = 0x03;
    static final int MSG_NET_DATA = 0x04;
    private static final int MSG_PAGE_LOADED = 0x05;
    private static final int MSG_NO_MORE = 0x06;
    static final int MSG_SYNCED = 0x07;
    static final int MSG_RESET = 0x08;

    private static final int PAGE_SIZE = 20;
    /**
     * processNetData reports no more pages once pageNumber exceeds this, so page 6 is the first
     * page to be flagged MSG_NO_MORE on count alone.
     */
    private static final int MAX_FETCH_PAGES = 5;
    private static final int NET_PAGE_SIZE = 20;

    PxListAdapter adapter;
    private int sortType = 0;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private View headerView;
    private View footerView;
    private List<PxListBean> dataList;
    /**
     * Keys are page numbers as strings ("1", "2", ...). The map is created when page 1 is first
     * requested.
     */
    private HashMap<String, List<PxListBean>> pageCache;
    /**
     * Number of local rows appended to dataList so far, which is also the offset of the next
     * database read.
     */
    int loadedCount = 0;
    boolean requesting = false;
    boolean cacheInitialized = false;
    WeakRefHandler mHandler = new ListHandler(this, this);
    int pageNumber = 1;
    private TextView emptyText;

    /**
     * Reads the page flag from arg2. A page is cached only if its key is new and pageNumber equals
     * the cache size plus one, so pages must arrive in order. For example, with "1" and "2"
     * cached, page 3 is stored, while page 5 is skipped. When more pages are expected,
     * LoadMoreRunnable is scheduled but MSG_RESET is still sent afterwards. On the last page, a
     * non-empty result is stored, RefreshRunnable is posted, and the method returns without a
     * reset.
     */
    final void handleNetResult(Message msg) {
        List<PxListBean> resultList = (List<PxListBean>) msg.obj;
        boolean nextPage;
        String pNum = String.valueOf(pageNumber);

        nextPage = msg.arg2 == MSG_PAGE_LOADED;
        if (nextPage) {
            if (!pageCache.containsKey(pNum) && pageNumber == (pageCache.size() + 1)) {
                pageCache.put(pNum, resultList);

                mHandler.postDelayed(new LoadMoreRunnable(this), 100);
            }
        } else {
            if (resultList != null && resultList.size() > 0) {
                if (!pageCache.containsKey(pNum) && pageNumber == (pageCache.size() + 1)) {
                    pageCache.put(pNum, resultList);

                    mHandler.post(new RefreshRunnable(this));
                    return;
                }
            }
        }
        mHandler.sendEmptyMessage(MSG_RESET);
    }

    /**
     * Walks keys "1" to "n", where n is the cache size, which matches the in-order keys
     * handleNetResult produces. A bean with an unknown pid is saved as a new row. For a known pid,
     * mergeOldFields copies the stored fields onto the bean and updates that row.
     */
    final void syncToDatabase() {
        List<PxListBean> dbList = new ArrayList<>();
        for (int i = 0; i < pageCache.size(); i++) {
            final String p = String.valueOf(i + 1);
            if (pageCache.containsKey(p)) {
                final List<PxListBean> itemList = pageCache.get(p);
                dbList.addAll(itemList);
            }
        }
        for (int i = 0; i < dbList.size(); i++) {
            PxListBean bean = dbList.get(i);
            List<PxListBean> foundBeanList = LitePal.where("pid = ?", bean.getPid())
                    .find(PxListBean.class);

            if (foundBeanList == null || foundBeanList.size() <= 0) {
                bean.save();
            } else {
                mergeOldFields(foundBeanList.get(0), bean);
            }
        }
    }

    /**
     * arg1 equal to MSG_NET_REQUEST marks the first local read that should be followed by a
     * network fetch.
     */
    void handleDbResult(Message msg) {
        List<PxListBean> dbResult = (List<PxListBean>) msg.obj;
        boolean netNext = msg.arg1 == MSG_NET_REQUEST;

        swipeLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);

        if (dbResult != null && dbResult.size() > 0) {
            // On the first read, fewer than PAGE_SIZE rows means there is no further local page.
            // Those rows become dataList directly and loadedCount stays 0. The network start is
            // delayed by 666 ms through RefreshStartRunnable, and the return skips the immediate
            // loadNetPage at the end. For example, 7 rows end here, while 20 rows fall through, so
            // loadedCount becomes 20.
            if (loadedCount == 0) {
                dataList = new ArrayList<>();
                if (dbResult.size() < PAGE_SIZE) {
                    dataList = dbResult;
                    adapter.setData(dataList);
                    onDataChanged();
                    if (netNext) {
                        mHandler.postDelayed(new RefreshStartRunnable(this), 666);
                    }
                    return;
                }
            }
            dataList.addAll(dbResult);
            adapter.setData(dataList);
            loadedCount += dbResult.size();
            onDataChanged();

        } else if (loadedCount == 0) {
            requesting = false;
            swipeLayout.setVisibility(View.GONE);

            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("暂无数据");
        } else {
            adapter.setData(dataList);
            postLoadFinished(true);
        }
        if (netNext)
            loadNetPage();
    }

    private void onDataChanged() {
        postLoadFinished(false);
    }

    /**
     * Posts LoadResultRunnable after 200 ms. The loadMore flag is false after new rows were added
     * and true when the local data ran out.
     */
    private void postLoadFinished(boolean loadMore) {
        mHandler.postDelayed(new LoadResultRunnable(this, loadMore), 200);
    }

    final void loadNextLocal() {
        loadLocalOnly();
    }

    /**
     * Returns false only when position 0 and the adapter's last position are both visible, meaning
     * the whole list fits on one screen. With no rows, the first visible position is
     * RecyclerView.NO_POSITION (-1), so the method returns true.
     */
    final boolean isScrollable() {

        int firstVisiblePostion = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

        AppLog.logWarn("评选 firstVisiblePostion :" + firstVisiblePostion
                + "lastVisiblePosition :" + lastVisiblePosition);

        if (firstVisiblePostion == 0
                && lastVisiblePosition == adapter.getItemCount() - 1) {
            AppLog.logWarn("评选 setTypeByItemViewPosition show over in one page ");
            return false;
        }
        return true;
    }

    final boolean isLastItemVisible() {

        int firstVisiblePostion = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        // Requires the first row to be scrolled away, so a short list that shows its last row
        // without scrolling does not count. For example, with 30 rows, first 22 and last 29 gives
        // true, while first 0 and last 29 gives false.
        if (firstVisiblePostion > 0 && lastVisiblePosition > 1
                && lastVisiblePosition == adapter.getItemCount() - 1) {
            AppLog.logWarn("评选 isLastPositionShowing end ?! ");
            return true;
        }
        return false;
    }

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_px_list, null);
    }

    @Override
    protected void findViews() {
        changeLeftContent("网络评选");

        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        emptyText = (TextView) findViewById(R.id.tv_nodata);

        emptyText.setVisibility(View.GONE);

    }

    @Override
    protected void setListener() {
        swipeLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // The swipe layout and adapter must exist before loadLocal, because handleDbResult uses
        // both.
        initSwipeLayout();
        initRecycler();
        loadLocal(true);
    }

    final void loadLocalOnly() {
        // Same database read as the first load, but without the follow-up network fetch.
        loadLocal(false);
    }

    private void loadLocal(boolean wantMore) {
        // Pull-to-refresh stays disabled while a load is in progress. This method neither resets
        // requesting nor re-enables refresh.
        requesting = true;
        swipeLayout.setRefreshEnabled(false);

        List<PxListBean> ls = LitePal.order("creat_at desc").limit(PAGE_SIZE).offset(loadedCount)
                .find(PxListBean.class);
        // Only the first read of a full load asks for the network; later pages carry
        // MSG_LOCAL_DONE.
        int arg = wantMore && loadedCount == 0 ? MSG_NET_REQUEST : MSG_LOCAL_DONE;
        Message.obtain(mHandler, MSG_LOCAL_DATA, arg, 0, (Serializable) ls).sendToTarget();
    }

    /**
     * 请求当前页的网络数据
     */

    final void loadNetPage() {
        // Page 1 is requested only once: a later call while pageNumber is 1, including
        // pull-to-refresh, returns here without a request. The first call also creates pageCache.
        if (pageNumber == 1) {
            if (cacheInitialized) return;

            cacheInitialized = true;
            pageCache = new HashMap<>();
        }

        AppLog.logWarn("评选之 " + "正在获取第" + pageNumber + "页数据");

        GdnxHttpApi.getInstance().getPxList(this
                , AppUtil.getUuid(this)
                , pageNumber, NET_PAGE_SIZE, sortType
                , new PxListHttpHandler(this, this, false));
    }


    /**
     * Sets each bean's pid from its _id and stores the oid array as a JSON string. It then looks
     * the pid up in the database: a known pid is merged into the stored row and marks the result
     * MSG_NO_MORE, and a new pid is kept in cacheList. The message carries pageNumber in arg1, the
     * flag in arg2, and only the new beans as obj. For example, 20 beans with 3 already stored
     * give 17 new beans and MSG_NO_MORE.
     */
    void processNetData(List<PxListBean> list, int pageNumb2) {
        int stat = MSG_NET_DATA;
        int arg = MSG_PAGE_LOADED; // msg.arg2
        int pageNumb = pageNumber;
        if (list != null && list.size() > 0) {
            List<PxListBean> cacheList = new ArrayList<>();

            for (int i = 0; i < list.size(); i++) {
                PxListBean bean = list.get(i);
                bean.setPid(bean.get_id());

                // home_vote_oidss
                String[] oids = bean.getHome_vote_oids();

                if (oids != null && oids.length > 0) {
                    bean.setHome_vote_oidss(new com.google.gson.Gson().toJson(oids));
                }

                AppLog.logWarn("评选之 "  + "Home_vote_oidss ："
                        + bean.getHome_vote_oidss());


                final List<PxListBean> resultList = LitePal.where("pid = ?", bean.getPid())
                        .find(PxListBean.class);

                if (resultList != null && resultList.size() > 0) {
                    arg = MSG_NO_MORE;
                    PxListBean oldBean = resultList.get(0);
                    mergeOldFields(oldBean, bean);

                } else {
                    cacheList.add(bean);
                }
            }

            // Fewer new beans than PAGE_SIZE also ends paging, even when the server returned a
            // full page.
            if (cacheList.size() < PAGE_SIZE || pageNumber > MAX_FETCH_PAGES)
                arg = MSG_NO_MORE;
            Message.obtain(mHandler, stat, pageNumb, arg, cacheList).sendToTarget();
        } else {
            // A null or empty response ends paging and posts a null list, which handleNetResult
            // treats as nothing to cache.
            arg = MSG_NO_MORE;
            Message.obtain(mHandler, stat, pageNumb, arg, null).sendToTarget();
        }
    }

    /**
     * Overwrites eight fields of the incoming bean with the stored row's values, so stored content
     * and counts take precedence. It then normalises the counts and writes the bean to every row
     * with the same pid.
     */
    private void mergeOldFields(PxListBean oldBean, PxListBean bean) {
        bean.setContent(oldBean.getContent());
        bean.setHome_vote_end_time_txt(oldBean.getHome_vote_end_time_txt());
        bean.setHome_vote_start_time_txt(oldBean.getHome_vote_start_time_txt());
        bean.setMyvote_count(oldBean.getMyvote_count());
        bean.setPxwork_recommendtotal(oldBean.getPxwork_recommendtotal());
        bean.setPxwork_total(oldBean.getPxwork_total());
        bean.setPxwork_viewtotal(oldBean.getPxwork_viewtotal());
        bean.setPxwork_votetotal(oldBean.getPxwork_votetotal());

        formatCounts(bean);

        bean.updateAll("pid = ?", bean.getPid());
    }


    private void formatCounts(PxListBean bean) {
        if (bean != null) {

            String p1 = bean.getPxwork_viewtotal(); // 浏览数
            String p2 = bean.getPxwork_votetotal(); // 投票数
            String p3 = bean.getMyvote_count(); // 我的投票数
            bean.setPxwork_viewtotal(normalizeCount(p1));
            bean.setPxwork_votetotal(normalizeCount(p2));
            bean.setMyvote_count(normalizeCount(p3));
        }
    }

    // 非数字或负数的计数按 "0" 处理
    private String normalizeCount(String txt) {
        // For example, "12" stays "12", "-3" and "abc" give "0", and "007" is returned as "007",
        // because the original text is kept rather than the parsed value.
        String nc = "0";
        if (!TextUtils.isEmpty(txt)) {
            try {
                int count = Integer.parseInt(txt);
                nc = count >= 0 ? txt : nc;
            } catch (Exception e) {
            }
        }
        return nc;
    }

    private void initRecycler() {

        adapter = new PxListAdapter(this);
        adapter.setItemClickListener(this);

        layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);
        // Rows are separated by a 1 dp divider in chatbgcolor.
        recyclerView.addItemDecoration(new DividerItemDecoration(this
                , LinearLayoutManager.VERTICAL
                , ToastUtil.dip2px(this, 1.f)
                , getResources().getColor(R.color.chatbgcolor)));

        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new PxListScrollListener(this));
    }

    private void initSwipeLayout() {
        swipeLayout.setSwipeStyle(1);
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_google_hook_header
                , swipeLayout, false);

        if (headerView != null)
            swipeLayout.setRefreshHeaderView(headerView);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh requests the network page at the current pageNumber.
        loadNetPage();
    }

    /**
     * 从预览返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 100 matches the one onItemClick uses, so only results from the detail
        // screen opened from a row are handled here.
        if (requestCode == 100 && resultCode == RESULT_OK) {

            PxListBean pxListBean = (PxListBean) data.getSerializableExtra("key_pxlistbean");
            int position = data.getIntExtra("key_position", -1);
            boolean hasDelete = data.getBooleanExtra("key_px_hasdelete", false);

            if (pxListBean == null || position == -1)
                return;
            if (position >= adapter.getItemCount())
                return;
            // The returned position is applied only when dataList and the adapter have the same
            // size, so the position refers to the same row in both.
            if (dataList == null || dataList.size() != adapter.getItemCount())
                return;

            if (hasDelete) {
                ToastUtil.showToast(this, "这条评选已被删除");

                // Deleting the only row clears the list and shows the empty text instead of
                // removing a single item.
                if (position == dataList.size() - 1 && position == 0) {
                    dataList.clear();
                    adapter.setData(dataList);
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText.setText("暂无数据");
                    return;
                }
                adapter.removeItem(position);
            } else {
                // The bean returned by the detail screen replaces the row, and only that position
                // is redrawn.
                dataList.set(position, pxListBean);
                adapter.notifyItemChanged(position);
            }
        }
    }


    /**
     * 打开评选详情
     */
    @Override
    public void onItemClick(int absPostion, PxListBean bean) {
        // Opens the detail screen with request code 100, and onActivityResult applies the row's
        // result when it returns.
        PxObjectActivity.start(this, bean, absPostion, 100);
    }
}

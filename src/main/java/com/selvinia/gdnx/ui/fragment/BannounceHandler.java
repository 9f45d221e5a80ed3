/*
 * Applies the outcome of each load, push or mark-read step to the announcement list, chosen by
 * msg.what. Loading results (0 and 4) append beans to fragment.bannounces, advance the paging
 * counters, re-sort with the fragment's comparator and hand the list to the adapter. Error codes
 * (1 to 3) show a message in the empty view only when nothing is listed yet. Incoming items (5 and
 * 7) are inserted in place unless the comparator already knows their id; in that case paging
 * restarts from offset 0 through countRecords and loadData. Each change to bannounces is made
 * while holding fragment.writeLock.
 */
package com.selvinia.gdnx.ui.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

class BannounceHandler extends WeakRefHandler {
    final BannounceFragment fragment;

    BannounceHandler(BannounceFragment fragment, Context context, Handler.Callback callBack) {
        super(context, callBack);
        this.fragment = fragment;
    }

    /**
     * The casts are unchecked, so senders must put a List of BannounceBean under codes 0, 4 and 7
     * and a single BannounceBean under code 5; anything else fails with a ClassCastException.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Code 0 carries one page of new beans from the network request. loadingMore is
            // cleared first, so it is reset even when the page is null or empty and the rest of
            // the case is skipped.
            case 0: {
                fragment.loadingMore = false;
                List<BannounceBean> newlist = ((List<BannounceBean>) msg
                        .obj);
                if (newlist != null && newlist.size() > 0) {
                    fragment.countUnread(BannounceBean.class);
                    fragment.listView.setVisibility(View.VISIBLE);
                    fragment.emptyView.setVisibility(View.GONE);
                    fragment.writeLock.lock();
                    try {
                        if (newlist != null && newlist.size() > 0) {
                            // dbCount, offset and pageIndex all advance with the page: with offset
                            // 20 and 10 new beans, offset becomes 30 and pageIndex goes up by one.
                            fragment.dbCount = fragment.dbCount
                                    + newlist.size();
                            fragment.offset = fragment.offset
                                    + newlist.size();
                            fragment.pageIndex++;
                            if (fragment.bannounces == null) {
                                fragment.bannounces = new ArrayList<>();
                            }
                            fragment.bannounces.addAll(newlist);
                        }
                        if (fragment.bannounces != null
                                && fragment.bannounces.size() > 0) {
                            fragment.listView
                                    .setVisibility(View.VISIBLE);
                            fragment.emptyView.setVisibility(View.GONE);
                            // The whole list is re-sorted after each append, so rows follow the
                            // comparator rather than arrival order; the adapter gets the same list
                            // object that item clicks index into.
                            Collections.sort(fragment.bannounces,
                                    fragment.comparator);
                            fragment.adapter
                                    .setItems(fragment.bannounces);
                        } else {
                            fragment.listView.setVisibility(View.GONE);
                            fragment.emptyView.setVisibility(View.VISIBLE);
                            fragment.emptyView.setText("暂无数据");
                        }
                    } finally {
                        fragment.writeLock.unlock();
                    }
                }
                break;
            }

            // Code 1 is a timeout. The retry text replaces the list only when nothing is shown,
            // and the empty view is enabled so it can take a tap.
            case 1:
                if (fragment.bannounces == null
                        || fragment.bannounces.size() == 0) {
                    fragment.listView.setVisibility(View.GONE);
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    fragment.emptyView.setText("网络超时 点我重试");
                    fragment.emptyView.setEnabled(true);
                }
                // Whether or not rows are shown, paging goes back to page 1 and cachedBannounces
                // is emptied.
                fragment.pageIndex = 1;
                fragment.cachedBannounces.clear();
                break;

            // Code 2 has the same effect as code 1, with a text that tells the user to check the
            // network.
            case 2:
                if (fragment.bannounces == null
                        || fragment.bannounces.size() == 0) {
                    fragment.listView.setVisibility(View.GONE);
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    fragment.emptyView.setText("获取失败 检查网络");
                    fragment.emptyView.setEnabled(true);
                }
                fragment.pageIndex = 1;
                fragment.cachedBannounces.clear();
                break;

            // Code 3 means the first page came back empty or with a non-success status. Unlike
            // codes 1 and 2, it leaves pageIndex and cachedBannounces unchanged.
            case 3:
                if (fragment.bannounces == null
                        || fragment.bannounces.size() == 0) {
                    fragment.listView.setVisibility(View.GONE);
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    fragment.emptyView.setText("暂无数据");
                    fragment.emptyView.setEnabled(true);
                }
                break;

            // Code 4 appends a list but advances only offset; dbCount and pageIndex stay as they
            // are.
            case 4:
                fragment.writeLock.lock();
                try {
                    List<BannounceBean> list = (List<BannounceBean>) msg
                            .obj;
                    if (list != null && list.size() > 0) {
                        fragment.listView.setVisibility(View.VISIBLE);
                        fragment.emptyView.setVisibility(View.GONE);
                        if (fragment.bannounces == null) {
                            fragment.bannounces = new ArrayList<>();
                        }
                        fragment.bannounces.addAll(list);
                        fragment.offset = fragment.offset + list.size();
                    }
                    if (fragment.bannounces != null
                            && fragment.bannounces.size() > 0) {
                        fragment.listView
                                .setVisibility(View.VISIBLE);
                        fragment.emptyView.setVisibility(View.GONE);
                        Collections.sort(fragment.bannounces, fragment.comparator);
                        fragment.adapter.setItems(fragment.bannounces);
                    } else {
                        fragment.listView.setVisibility(View.GONE);
                        fragment.emptyView.setVisibility(View.VISIBLE);
                        fragment.emptyView.setText("暂无数据");
                    }
                } finally {
                    // loading is cleared in finally, so it is reset even when the cast or the
                    // adapter call throws.
                    fragment.loading = false;
                    fragment.writeLock.unlock();
                }
                break;

            // Code 5 carries a single bean.
            case 5: {
                BannounceBean bean = (BannounceBean) msg.obj;
                if (bean != null) {
                    fragment.writeLock.lock();
                    try {
                        if (fragment.bannounces != null && fragment.bannounces.size() > 0) {
                            // The ids come from the comparator. The bean is saved only when the
                            // list is non-empty and the comparator knows ids. If the bean's id is
                            // already among them, the whole list reloads from offset 0 instead of
                            // adding a duplicate row. The return still passes through finally, so
                            // the lock is released.
                            HashSet<String> ids = fragment.comparator.getIds();
                            if (ids != null && ids.size() > 0) {
                                DatabaseUtil.saveOrUpdateBannounce(bean, fragment.isCurrentPage());
                                if (ids.contains(bean.getBannounce_id())) {
                                    fragment.offset = 0;
                                    fragment.countRecords();
                                    fragment.loadData();
                                    return;
                                }
                            }
                            // A new id is counted and put at the front: dbCount 15 and offset 15
                            // become 16 and 16. The sort then moves the bean to its comparator
                            // position.
                            fragment.dbCount++;
                            fragment.offset++;
                            fragment.bannounces.add(0, bean);
                            Collections.sort(fragment.bannounces, fragment.comparator);
                            fragment.adapter.setItems(fragment.bannounces);
                        } else {
                            // With nothing listed yet, the bean is not inserted here; the list is
                            // rebuilt from the record count and loadData instead.
                            fragment.offset = 0;
                            fragment.countRecords();
                            fragment.loadData();
                        }
                    } finally {
                        fragment.writeLock.unlock();
                    }
                }
                break;
            }

            // Code 6 follows the mark-read task: it clears postPending and recounts unread rows.
            case 6:
                fragment.postPending = false;
                fragment.countUnread(BannounceBean.class);
                break;

            // Code 7 carries a batch of beans.
            case 7:
                List<BannounceBean> l = (List<BannounceBean>) msg.obj;
                if (l != null && l.size() > 0) {
                    fragment.writeLock.lock();
                    try {
                        if (fragment.bannounces != null && fragment.bannounces.size() > 0) {
                            HashSet<String> ids = fragment.comparator.getIds();
                            String sid;
                            if (ids != null && ids.size() > 0) {
                                // Each bean is saved in turn. At the first bean whose id is
                                // already known, the list reloads from offset 0 and the method
                                // returns, so later beans in the batch are not saved by this loop
                                // and countUnread is skipped.
                                for (BannounceBean bean : l) {
                                    sid = bean.getBannounce_id();
                                    DatabaseUtil.saveOrUpdateBannounce(bean, fragment.isCurrentPage());
                                    if (ids.contains(sid)) {
                                        fragment.offset = 0;
                                        fragment.countRecords();
                                        fragment.loadData();
                                        return;
                                    }
                                }
                            }
                            // With three new beans and offset 10, offset becomes 13 and dbCount
                            // grows by 3. addAll at index 0 puts the batch in front before the
                            // sort.
                            fragment.dbCount = fragment.dbCount + l.size();
                            fragment.offset = fragment.offset + l.size();
                            fragment.bannounces.addAll(0, l);
                            Collections.sort(fragment.bannounces, fragment.comparator);
                            fragment.adapter.setItems(fragment.bannounces);
                        } else {
                            // When the list is empty, every bean is saved before the reload, so
                            // the fresh query can include them.
                            for (BannounceBean bean : l) {
                                DatabaseUtil.saveOrUpdateBannounce(bean, fragment.isCurrentPage());
                            }
                            fragment.offset = 0;
                            fragment.countRecords();
                            fragment.loadData();
                        }
                        // Reached by both branches unless the early return above was taken.
                        fragment.countUnread(BannounceBean.class);
                    } finally {
                        fragment.writeLock.unlock();
                    }
                }
                break;

            // Code 8 calls loadData without resetting offset, unlike the id-match paths above.
            case 8:
                fragment.loadData();
                break;

            default:
                break;

        }
    }
}

/*
 * Runs the announcement screen's UI updates on the handler's thread, switching on message codes
 * that the network handler, the mark-read task and others post. It shares the fragment's fields:
 * the list bannounces, offset, pageIndex, cache, loading, refreshing and postPending. New network
 * data, code 0, does not feed the list directly. It triggers resetAndReload, and the rows then
 * arrive as code 4, which appends them under the fragment's write lock.
 */
package com.selvinia.gdnx.ui.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.ArrayList;
import java.util.List;

class BannounceMessageHandler extends WeakRefHandler {

    final BannounceFragmentNew fragment;

    BannounceMessageHandler(BannounceFragmentNew fragment, Context context, Handler.Callback callBack) {
        super(context, callBack);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Non-empty new data recounts unread items and reloads the list. An empty list only
            // clears refreshing.
            case 0:
                fragment.refreshing = false;
                @SuppressWarnings("unchecked")
                List<BannounceBean> newlist = (List<BannounceBean>) msg.obj;
                if (newlist != null && newlist.size() > 0) {
                    fragment.countUnread(BannounceBean.class);
                    fragment.listView.setVisibility(View.VISIBLE);
                    fragment.emptyView.setVisibility(View.GONE);
                    fragment.resetAndReload();
                }
                break;
            // Timeout and failure, codes 1 and 2, show a retryable error text only when nothing is
            // listed yet. Both always reset paging to page 1 and clear the cache.
            case 1:
                if (fragment.bannounces == null || fragment.bannounces.size() == 0) {
                    fragment.listView.setVisibility(View.GONE);
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    fragment.emptyView.setText("网络超时 点我重试");
                    fragment.emptyView.setEnabled(true);
                }
                fragment.pageIndex = 1;
                fragment.cache.clear();
                break;
            case 2:

                if (fragment.bannounces == null || fragment.bannounces.size() == 0) {
                    fragment.listView.setVisibility(View.GONE);
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    fragment.emptyView.setText("获取失败 检查网络");
                    fragment.emptyView.setEnabled(true);
                }
                fragment.pageIndex = 1;
                fragment.cache.clear();
                break;
            // Code 3, no data, leaves pageIndex and cache as they are.
            case 3:

                if (fragment.bannounces == null || fragment.bannounces.size() == 0) {
                    fragment.listView.setVisibility(View.GONE);
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    fragment.emptyView.setText("暂无数据");
                    fragment.emptyView.setEnabled(true);
                }
                break;
            case 4:

                // The write lock guards bannounces and offset. The finally block releases it and
                // clears loading, even when an exception is thrown.
                fragment.writeLock.lock();
                try {
                    @SuppressWarnings("unchecked")
                    List<BannounceBean> list = (List<BannounceBean>) msg.obj;
                    if (list != null && list.size() > 0) {
                        fragment.listView.setVisibility(View.VISIBLE);
                        fragment.emptyView.setVisibility(View.GONE);
                        // An offset of 0 marks a fresh load, so the old list is replaced instead
                        // of appended to.
                        if (fragment.bannounces == null || fragment.offset == 0) {
                            fragment.bannounces = new ArrayList<>();
                        }
                        fragment.bannounces.addAll(list);
                        // offset counts the rows loaded so far. With offset 20 and 10 new rows it
                        // becomes 30.
                        fragment.offset += list.size();
                    }

                    // The view is chosen from the whole list, not from this batch. An empty batch
                    // therefore still shows rows that were loaded earlier.
                    if (fragment.bannounces != null && fragment.bannounces.size() > 0) {
                        fragment.listView.setVisibility(View.VISIBLE);
                        fragment.emptyView.setVisibility(View.GONE);
                        fragment.adapter.setItems(fragment.bannounces);
                    } else {
                        fragment.listView.setVisibility(View.GONE);
                        fragment.emptyView.setVisibility(View.VISIBLE);
                        fragment.emptyView.setText("暂无数据");
                    }
                } finally {
                    fragment.loading = false;
                    fragment.writeLock.unlock();
                }
                break;
            // Code 6 follows the mark-read task. It allows another mark-read post and refreshes
            // the unread count.
            case 6:

                fragment.postPending = false;
                fragment.countUnread(BannounceBean.class);

                break;
            case 8:

                fragment.loadData();
                break;
        }

    }
}

/*
 * Drives the CompaignList screen from messages sent by its HTTP handler and background runnables;
 * all of them share the owning list's fields, and the handler keeps no state of its own. Message 0
 * appends a batch to the visible items under the write lock. Message 1 gathers page results in
 * list.beans and then either requests the next page or, once paging stops, posts a
 * SaveAllRunnable. Message 4 follows a successful save: it moves the gathered beans to the top of
 * the list and resets paging to page 1. Messages 2 and 3 change the screen only when no items are
 * shown.
 */
package com.selvinia.gdnx.ui.compaign;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.selvinia.gdnx.bean.sql.CompaignBean;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.ArrayList;
import java.util.List;

class CompaignListHandler extends WeakRefHandler {

    /**
     * Owning screen; every case reads and writes its fields directly.
     */
    final CompaignList list;

    CompaignListHandler(CompaignList list, Context context) {
        super(context);
        this.list = list;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        List<CompaignBean> beans;
        switch (msg.what) {
            case 0:
                try {
                    // The lock guards items, offset and loading while a batch is merged; the
                    // finally block releases it even if a view call throws.
                    list.writeLock.lock();
                    beans = (List<CompaignBean>) msg.obj;
                    if (beans != null && beans.size() > 0) {
                        list.titleView.setVisibility(View.GONE);
                        list.listView.setVisibility(View.VISIBLE);
                        list.items.addAll(beans);
                        list.adapter.setBeans(list.items);
                        // The first batch, while offset is still 0, also starts the page-1
                        // request; offset grows only afterwards, so a first batch of 20 leaves
                        // offset at 20 and this request is not repeated.
                        if (list.offset == 0) {
                            list.loadPage(1);
                        }
                        list.offset = list.offset + beans.size();
                    }
                    // loading is cleared even when the batch is empty, so another load can start.
                    list.loading = false;
                } finally {
                    list.writeLock.unlock();
                }
                break;
            case 1:
                beans = (List<CompaignBean>) msg.obj;
                if (beans != null && beans.size() > 0) {
                    // beans is created lazily and set back to null by case 4, so it holds only the
                    // current paging round.
                    if (list.beans == null) {
                        list.beans = new ArrayList<>();
                    }
                    if (!list.beans.contains(beans)) {
                        list.beans.addAll(beans);
                    }
                }
                // hasMore becomes false after an empty page from the HTTP handler or after the
                // page cap below.
                if (!list.hasMore) {
                    if (list.beans != null && list.beans.size() > 0) {
                        // The save runs as a posted runnable, which reports back with message 4 on
                        // success or message 3 on failure.
                        list.mHandler.post(new SaveAllRunnable(this));
                    } else {
                        // With nothing gathered and nothing shown, the status text shows the
                        // no-data message and is disabled.
                        if (list.items.size() == 0) {
                            list.listView.setVisibility(View.GONE);
                            list.titleView.setVisibility(View.VISIBLE);
                            list.titleView.setText("暂无数据");
                            list.titleView.setEnabled(false);
                        }
                    }
                } else {
                    // stop paging after the tenth page and save what was collected
                    if (list.page == 10) {
                        list.hasMore = false;
                        // Sending message 1 again with no obj goes through the !hasMore branch on
                        // the next pass, which either saves what was gathered or shows the empty
                        // state.
                        list.mHandler.sendEmptyMessage(1);
                    } else {
                        // Each page result asks for just the next page, so pages are fetched one
                        // at a time.
                        list.page++;
                        list.loadPage(list.page);
                    }
                }
                break;
            case 2:
                // On a timeout the status text is enabled with a retry prompt, but only if no
                // items are shown; a list that is already filled is left as is.
                if (list.items.size() == 0) {
                    list.listView.setVisibility(View.GONE);
                    list.titleView.setVisibility(View.VISIBLE);
                    list.titleView.setText("获取超时 点击重试");
                    list.titleView.setEnabled(true);
                }
                break;
            case 3:
                // A failure or an empty response is handled like the timeout, but with the no-data
                // text, and the status text still enabled.
                if (list.items.size() == 0) {
                    list.listView.setVisibility(View.GONE);
                    list.titleView.setVisibility(View.VISIBLE);
                    list.titleView.setText("暂无数据");
                    list.titleView.setEnabled(true);
                }
                break;
            case 4:
                list.listView.setVisibility(View.VISIBLE);
                list.titleView.setVisibility(View.GONE);
                // The gathered beans go in front of the existing items, and offset and totalCount
                // both grow by their count; for example, 15 saved beans raise an offset of 20 to
                // 35.
                list.items.addAll(0, list.beans);
                list.adapter.setBeans(list.items);
                list.offset = list.offset + list.beans.size();
                list.totalCount = list.totalCount + list.beans.size();
                // Clearing beans and resetting hasMore and page prepares the next paging round.
                list.beans = null;
                list.hasMore = true;
                list.page = 1;
                break;
        }
    }

}

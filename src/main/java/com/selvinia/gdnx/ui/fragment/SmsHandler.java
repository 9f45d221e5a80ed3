/*
 * Applies short-message events to ShortMessageFragment's list view and empty text, one message
 * code per event: 0 a network page, 1 timeout, 2 failure, 3 no data, 4 a database page from
 * SmsLoadTask, 5 new messages, 6 marking read finished, 7 a request to load data. Codes that
 * change smsList do so under listWriteLock, sort with timeComparator and pass the list to
 * smsAdapter. pageIndex is a row offset, not a page number: it grows by the count of rows merged
 * and is the offset SmsLoadTask queries from. The bundle flag firstpagefirstfragment is passed on
 * to scheduleRefresh, requestPage and loadData.
 */
package com.selvinia.gdnx.ui.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selvinia.gdnx.bean.sql.SmsBean;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class SmsHandler extends WeakRefHandler {
    private final ShortMessageFragment fragment;

    SmsHandler(ShortMessageFragment fragment, Context context, Handler.Callback callBack) {
        super(context, callBack);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                // Sent by SmsListHttpHandler with the rows saveSms did not flag and
                // removeDuplicates kept.
                List<SmsBean> newlist = (List<SmsBean>) msg.obj;
                if (newlist != null && newlist.size() > 0) {
                    fragment.countUnread(SmsBean.class);
                    fragment.listView.setVisibility(View.VISIBLE);
                    fragment.emptyTextView.setVisibility(View.GONE);
                    fragment.listWriteLock.lock();
                    // Any exception in the merge is swallowed by the empty catch, and the lock is
                    // still released.
                    try {
                        if (newlist != null && newlist.size() > 0) {
                            fragment.totalCount += newlist.size();
                            // Example: 20 rows shown and 10 arriving move pageIndex from 20 to 30,
                            // so the next SmsLoadTask query skips 30 rows.
                            fragment.pageIndex += newlist.size();
                            fragment.loadedCount++;
                            if (fragment.smsList == null)
                                fragment.smsList = new ArrayList<>();
                            fragment.smsList.addAll(newlist);
                        }// 没有数据了，不显示列表
                        if (fragment.smsList != null && fragment.smsList.size() > 0) {
                            fragment.listView.setVisibility(View.VISIBLE);
                            fragment.emptyTextView.setVisibility(View.GONE);
                            Collections.sort(fragment.smsList,
                                    fragment.timeComparator);
                            fragment.smsAdapter.setList(fragment.smsList);
                        } else {
                            fragment.listView.setVisibility(View.GONE);
                            fragment.emptyTextView.setVisibility(View.VISIBLE);
                            fragment.emptyTextView.setText("暂无数据");
                        }
                    } catch (Exception e) {
                    } finally {
                        fragment.listWriteLock.unlock();
                    }
                }
                // Checked whether or not the page had rows, so the first page of the first
                // fragment schedules a refresh even when empty.
                boolean firstPage = msg.getData().getBoolean("firstpagefirstfragment", false);
                if (firstPage) {
                    fragment.scheduleRefresh();
                }
                break;
            }
            case 1:
                // Timeout text only when nothing is shown; rows already listed stay.
                if (fragment.smsList == null || fragment.smsList.size() == 0) {
                    fragment.listView.setVisibility(View.GONE);
                    fragment.emptyTextView.setVisibility(View.VISIBLE);
                    fragment.emptyTextView.setText("网络超时 点我重试");
                    fragment.emptyTextView.setEnabled(true);
                }
                break;
            case 2:
                if (fragment.smsList == null || fragment.smsList.size() == 0) {
                    fragment.listView.setVisibility(View.GONE);
                    fragment.emptyTextView.setVisibility(View.VISIBLE);
                    fragment.emptyTextView.setText("获取失败 检查网络");
                    fragment.emptyTextView.setEnabled(true);
                }
                break;
            case 3:
                // SmsListHttpHandler sends this only while currentPage is 1.
                fragment.listView.setVisibility(View.GONE);
                fragment.emptyTextView.setVisibility(View.VISIBLE);
                fragment.emptyTextView.setText("暂无数据");
                fragment.emptyTextView.setEnabled(true);
                break;
            case 4:
                fragment.listWriteLock.lock();
                try {
                    List<SmsBean> listData = (List<SmsBean>) msg.obj;
                    if (listData != null && listData.size() > 0) {
                        fragment.listView.setVisibility(View.VISIBLE);
                        fragment.emptyTextView.setVisibility(View.INVISIBLE);
                        if (fragment.smsList == null)
                            fragment.smsList = new ArrayList<>();
                        fragment.smsList.addAll(listData);
                        // Unlike code 0, totalCount and loadedCount stay as they are.
                        fragment.pageIndex += listData.size();
                    }// 没有数据了，不显示列表
                    if (fragment.smsList != null && fragment.smsList.size() > 0) {
                        fragment.listView.setVisibility(View.VISIBLE);
                        fragment.emptyTextView.setVisibility(View.INVISIBLE);
                        Collections.sort(fragment.smsList, fragment.timeComparator);
                        fragment.smsAdapter.setList(fragment.smsList);
                    } else {
                        fragment.listView.setVisibility(View.GONE);
                        fragment.emptyTextView.setVisibility(View.VISIBLE);
                        fragment.emptyTextView.setText("暂无数据");
                    }
                } finally {
                    // loading is cleared and the lock released before requestPage runs, so the
                    // network request is not started while listWriteLock is held.
                    fragment.loading = false;
                    fragment.listWriteLock.unlock();
                    // readFlag makes one page-1 request of 10 after a database page, then clears
                    // itself so later pages do not repeat it.
                    if (fragment.readFlag) {
                        boolean firstPage = msg.getData().getBoolean("firstpagefirstfragment");
                        fragment.requestPage(1, 10, firstPage);
                        fragment.readFlag = false;
                    }
                }
                // Runs after the finally block, so an exception in the merge skips it.
                boolean firstPage = msg.getData().getBoolean("firstpagefirstfragment", false);
                if (firstPage) {
                    fragment.scheduleRefresh();
                }
                break;
            case 5:
                List<SmsBean> items = (List<SmsBean>) msg.obj;
                // Items go through removeDuplicates before the empty check, so a batch it empties
                // does nothing.
                items = fragment.removeDuplicates(items);
                if (items != null && items.size() > 0) {// 有新数据
                    fragment.listWriteLock.lock();
                    try {
                        if (fragment.smsList != null && fragment.smsList.size() > 0) {// 列表已经有数据
                            for (SmsBean smsBean : items) {
                                // Every item is saved with the flag true before being put at the
                                // front and re-sorted by timeComparator.
                                fragment.saveSms(smsBean, true);
                            }
                            fragment.totalCount += items.size();
                            fragment.pageIndex += items.size();
                            fragment.smsList.addAll(0, items);
                            Collections.sort(fragment.smsList,
                                    fragment.timeComparator);
                            fragment.smsAdapter.setList(fragment.smsList);
                        } else {// 列表没有数据
                            for (SmsBean smsBean : items) {
                                fragment.saveSms(smsBean, true);
                            }
                            // With no rows shown, pageIndex goes back to 0 and reload rebuilds the
                            // list instead of merging.
                            fragment.pageIndex = 0;
                            fragment.updateTotalCount();
                            fragment.reload();
                        }
                        fragment.countUnread(SmsBean.class);
                    } finally {
                        fragment.listWriteLock.unlock();
                    }
                }
                break;
            case 6:
                // Sent by SmsMarkReadTask after its update, so the unread count is recomputed.
                fragment.refreshing = false;
                fragment.countUnread(SmsBean.class);
                break;
            case 7:
                boolean isFirstPageFirstFragment = msg.getData().getBoolean("firstpagefirstfragment", false);
                // Hands the first-page flag on to loadData.
                fragment.loadData(isFirstPageFirstFragment);
                break;
        }
    }
}

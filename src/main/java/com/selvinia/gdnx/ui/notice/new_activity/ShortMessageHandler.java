/*
 * Applies results for ShortMessageActivity's SMS list, switching on msg.what. Server and local
 * pages are added to smsList under the activity's writeLock, sorted with sortComparator and given
 * to the adapter, or the retry view shows 暂无数据 when the list is empty. Either kind of page
 * carrying the boolean extra "firstpagefirstfragment" then calls startInitialLoad. Timeouts and
 * failures show a toast and, on page 0, call retryLoad. Incoming SMS are filtered and saved, then
 * either merged into the shown list or, when nothing is shown, trigger a full reload.
 */
package com.selvinia.gdnx.ui.notice.new_activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selvinia.gdnx.bean.sql.SmsBean;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ShortMessageHandler extends WeakRefHandler{
    final ShortMessageActivity activity;

    ShortMessageHandler(ShortMessageActivity activity, Context lifeRef, Handler.Callback callBack) {
        super(lifeRef, callBack);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // A null or empty batch leaves smsList and the views as they were; only a non-empty
            // one is merged in, sorted and passed to the adapter.
            case ShortMessageActivity.MSG_SERVER_DATA: {
                List<SmsBean> newlist = (List<SmsBean>) msg.obj;
                if (newlist != null && newlist.size() > 0) {
                    activity.countUnread(SmsBean.class);
                    activity.listView.setVisibility(View.VISIBLE);
                    activity.retryView.setVisibility(View.GONE);
                    activity.writeLock.lock();
                    try {
                        if (newlist != null && newlist.size() > 0) {
                            if (activity.smsList == null) {
                                activity.smsList = new ArrayList<>();
                            }
                            activity.smsList.addAll(newlist);
                        }
                        if (activity.smsList != null && activity.smsList.size() > 0) {
                            activity.listView.setVisibility(View.VISIBLE);
                            activity.retryView.setVisibility(View.GONE);
                            Collections.sort(activity.smsList, activity.sortComparator);
                            activity.adapter.setList(activity.smsList);
                        } else {
                            activity.listView.setVisibility(View.GONE);
                            activity.retryView.setVisibility(View.VISIBLE);
                            activity.retryView.setText("暂无数据");
                        }
                    } catch (Exception e) {

                    } finally {
                        activity.writeLock.unlock();
                    }
                }
                // The extra is checked whether or not the batch had rows, so startInitialLoad runs
                // even after an empty reply.
                if (msg.getData().getBoolean("firstpagefirstfragment", false)) {
                    activity.startInitialLoad();
                }
                break;
            }
            case ShortMessageActivity.MSG_TIMEOUT:
                ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
                // Only while currentPage is 0 are both views hidden and retryLoad called; on later
                // pages the toast is all that happens.
                if (activity.currentPage == 0) {
                    activity.listView.setVisibility(View.GONE);
                    activity.retryView.setVisibility(View.GONE);
                    activity.retryLoad();
                    activity.hideFooter();
                }
                break;
            case ShortMessageActivity.MSG_NETWORK_FAILURE:
                ToastUtil.showToast(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
                if (activity.currentPage == 0) {
                    activity.listView.setVisibility(View.GONE);
                    activity.retryView.setVisibility(View.GONE);
                    activity.retryLoad();
                    activity.hideFooter();
                }
                break;
            // Unlike the other empty-state paths, this one also enables retryView.
            case ShortMessageActivity.MSG_NO_DATA:
                activity.listView.setVisibility(View.GONE);
                activity.retryView.setVisibility(View.VISIBLE);
                activity.retryView.setText("暂无数据");
                activity.retryView.setEnabled(true);
                break;
            // Same merge as MSG_SERVER_DATA, except that the retry view is made INVISIBLE rather
            // than GONE and countUnread is not called.
            case ShortMessageActivity.MSG_LOCAL_DATA: {
                activity.writeLock.lock();
                try {
                    final List<SmsBean> list = (List<SmsBean>) msg.obj;
                    if (list != null && list.size() > 0) {
                        activity.listView.setVisibility(View.VISIBLE);
                        activity.retryView.setVisibility(View.INVISIBLE);
                        if (activity.smsList == null) {
                            activity.smsList = new ArrayList<>();
                        }
                        activity.smsList.addAll(list);
                    }
                    if (activity.smsList != null && activity.smsList.size() > 0) {
                        activity.listView.setVisibility(View.VISIBLE);
                        activity.retryView.setVisibility(View.INVISIBLE);
                        Collections.sort(activity.smsList, activity.sortComparator);
                        activity.adapter.setList(activity.smsList);
                    } else {
                        activity.listView.setVisibility(View.GONE);
                        activity.retryView.setVisibility(View.VISIBLE);
                        activity.retryView.setText("暂无数据");
                    }

                } finally {
                    activity.writeLock.unlock();
                }
                if (msg.getData().getBoolean("firstpagefirstfragment", false)) {
                    activity.startInitialLoad();
                }
                break;
            }
            case ShortMessageActivity.MSG_NEW_SMS:
                final List<SmsBean> sms = (List<SmsBean>) msg.obj;
                List<SmsBean> filterList;
                // filterNewSms decides which incoming messages are kept; nothing changes when it
                // returns null or an empty list.
                filterList = activity.filterNewSms(sms);
                if (filterList != null && filterList.size() > 0) {
                    activity.writeLock.lock();
                    try{
                        if (activity.smsList != null && activity.smsList.size() > 0) {
                            for (SmsBean smsBean : filterList) {
                                activity.saveSms(smsBean, true);
                            }
                            // dbCount and offset advance by the number saved, so the next local
                            // page starts after rows already in memory, e.g. offset 20 with 3 new
                            // SMS becomes 23.
                            activity.dbCount += filterList.size();
                            activity.offset += filterList.size();
                            // New rows go in at the front, but the sort that follows decides the
                            // final order.
                            activity.smsList.addAll(0, filterList);
                            Collections.sort(activity.smsList, activity.sortComparator);
                            activity.adapter.setList(activity.smsList);
                        }else{
                            // With nothing on screen, rows are saved, then offset goes back to 0,
                            // the seen ids (none of them shown) are dropped and the count is
                            // refreshed, and the data is reloaded from the start instead of patched.
                            for (SmsBean smsBean : filterList) {
                                activity.saveSms(smsBean, true);
                            }
                            activity.offset = 0;
                            activity.seenSmsIds.clear();
                            activity.updateLocalCount();

                            activity.reloadData();
                        }
                        activity.countUnread(SmsBean.class);
                    }finally {
                        activity.writeLock.unlock();
                    }
                }
                break;

            case ShortMessageActivity.MSG_MARKED_READ:
                // Clears isInitLoading and refreshes the unread count.
                activity.isInitLoading = false;
                activity.countUnread(SmsBean.class);
                break;

            case ShortMessageActivity.MSG_REFRESH:
                msg.getData().getBoolean("firstpagefirstfragment", false);
                // A refresh request simply fetches the next page.
                activity.loadNextPage();
                break;
        }
    }
}

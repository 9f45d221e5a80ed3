/*
 * Turns each message code posted to the announcement screen's handler into changes to that
 * activity's shared state: the announcement list, totalCount, dbOffset, pageIndex, and whether the
 * list or the empty view is shown. Server pages, database pages, single pushed items and refresh
 * batches all end the same way, by sorting the whole list with the activity's comparator and
 * handing it to the adapter. Every branch that changes the list holds the activity's write lock
 * inside try/finally, so the lock is released even when a branch returns early to reload from the
 * database.
 */
package com.selvinia.gdnx.ui.notice.new_activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

class BannounceHandler extends WeakRefHandler {

    final BannounceActivity activity;

    BannounceHandler(BannounceActivity activity, Context context, Handler.Callback callback) {
        super(context, callback);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // A page of server results from a refresh. For five beans, totalCount and dbOffset
            // each grow by 5 and pageIndex by 1 before the sorted list goes to the adapter. A null
            // or empty list changes nothing here except clearing refreshing.
            case BannounceActivity.MSG_SERVER_DATA:// 成功----加载服务器数据
            {
                activity.refreshing = false;
                List<BannounceBean> newlist = (List<BannounceBean>) msg.obj;
                if (newlist != null && newlist.size() > 0) {
                    activity.countUnread(BannounceBean.class);
                    activity.listView.setVisibility(View.VISIBLE);
                    activity.emptyView.setVisibility(View.GONE);
                    activity.writeLock.lock();
                    try {
                        if (newlist != null && newlist.size() > 0) {
                            activity.totalCount += newlist.size();
                            activity.dbOffset += newlist.size();
                            activity.pageIndex++;
                            // The list is created on the first non-empty page, so later branches
                            // can append to it.
                            if (activity.bannounces == null)
                                activity.bannounces = new ArrayList<BannounceBean>();

                            activity.bannounces.addAll(newlist);
                        }
                        if (activity.bannounces != null && activity.bannounces.size() > 0) {
                            activity.listView.setVisibility(View.VISIBLE);
                            activity.emptyView.setVisibility(View.GONE);
                            // Sorting after every merge keeps the comparator's order whatever
                            // order pages arrive in, and the adapter always receives the whole
                            // list.
                            Collections.sort(activity.bannounces, activity.comparator);
                            activity.adapter.setItems(activity.bannounces);
                        } else {
                            activity.listView.setVisibility(View.GONE);
                            activity.emptyView.setVisibility(View.VISIBLE);
                            activity.emptyView.setText("暂无数据");
                        }
                    } finally {
                        activity.writeLock.unlock();
                    }
                }
            }
            break;

            // Stored rows are shown only while pageIndex is 0. BannounceLoadMoreHandler lowers
            // pageIndex from 1 to 0 before posting this code, so a failed first page falls back to
            // the database.
            case BannounceActivity.MSG_TIMEOUT:// 网络连接超时
            {
                ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
                if (activity.pageIndex == 0) {
                    activity.loadAllFromDb();
                    activity.hideFooter();
                }
            }
            break;

            // Handled like a timeout; only the toast text differs.
            case BannounceActivity.MSG_NETWORK_FAILURE:// 网络连接失败
            {
                ToastUtil.show(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
                if (activity.pageIndex == 0) {
                    activity.loadAllFromDb();
                    activity.hideFooter();
                }
            }
            break;

            // Items already shown stay visible. Only an empty list switches to the empty view,
            // which is enabled again so it can take clicks.
            case BannounceActivity.MSG_NO_DATA:// 无数据
            {
                if (activity.bannounces == null || activity.bannounces.size() == 0) {
                    activity.listView.setVisibility(View.GONE);
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.emptyView.setText("暂无数据");
                    activity.emptyView.setEnabled(true);
                }
            }
            break;

            // Rows read from the database move dbOffset forward but leave totalCount and pageIndex
            // alone: 20 rows raise dbOffset by 20.
            case BannounceActivity.MSG_LOCAL_DATA: // 加载本地数据完成
            {
                activity.writeLock.lock();
                try {
                    List<BannounceBean> newlist = (List<BannounceBean>) msg.obj;
                    if (newlist != null && newlist.size() > 0) {
                        activity.listView.setVisibility(View.VISIBLE);
                        activity.emptyView.setVisibility(View.GONE);

                        if (activity.bannounces == null)
                            activity.bannounces = new ArrayList<BannounceBean>();

                        activity.bannounces.addAll(newlist);
                        activity.dbOffset += newlist.size();
                    }
                    if (activity.bannounces != null && activity.bannounces.size() > 0) {
                        activity.listView.setVisibility(View.VISIBLE);
                        activity.emptyView.setVisibility(View.GONE);
                        Collections.sort(activity.bannounces, activity.comparator);
                        activity.adapter.setItems(activity.bannounces);
                    } else {
                        activity.listView.setVisibility(View.GONE);
                        activity.emptyView.setVisibility(View.VISIBLE);
                        activity.emptyView.setText("暂无数据");
                    }
                } finally {
                    // Cleared in finally, so the flag is reset even if sorting or the adapter
                    // throws.
                    activity.loadingFromDb = false;
                    activity.writeLock.unlock();
                }
            }
            break;
            case BannounceActivity.MSG_NEW_ITEM:// 新增单条数据
            {
                BannounceBean newBean = (BannounceBean) msg.obj;
                if (newBean != null) {
                    activity.writeLock.lock();
                    try {
                        if (activity.bannounces != null && activity.bannounces.size() > 0) {
                            // The bean is saved only when the comparator's id set has entries. An
                            // id already in the set means the item is on screen, so the whole list
                            // is reloaded from offset 0 rather than showing it twice. The return
                            // inside try still runs the finally unlock.
                            HashSet<String> idSet = activity.comparator.getIds();
                            if (idSet != null && idSet.size() > 0) {
                                DatabaseUtil.saveOrUpdateBannounce(newBean, true);
                                // 已存在本地数据
                                if (idSet.contains(newBean.getBannounce_id())) {
                                    activity.dbOffset = 0;
                                    activity.refreshLocalCount();
                                    activity.loadFirstPage();
                                    return;
                                }
                            }
                            // A new id adds one to totalCount and dbOffset and is inserted at the
                            // head; the sort then moves it to its place.
                            activity.totalCount++;
                            activity.dbOffset++;
                            activity.bannounces.add(0, newBean);
                            Collections.sort(activity.bannounces, activity.comparator);
                            activity.adapter.setItems(activity.bannounces);
                        } else {
                            // With nothing shown yet, the item is not inserted directly: dbOffset
                            // returns to 0 and the first page is reloaded.
                            activity.dbOffset = 0;
                            activity.refreshLocalCount();
                            activity.loadFirstPage();
                        }
                    } finally {
                        activity.writeLock.unlock();
                    }
                }
            }
            break;
            case BannounceActivity.MSG_MARKED_READ: {
                activity.refreshPosted = false;
                activity.countUnread(BannounceBean.class);
            }
            break;

            // A batch of new announcements, merged into the list only when none of them is already
            // shown.
            case BannounceActivity.MSG_REFRESH:// 刷新数据
            {
                List<BannounceBean> newBeans = (List<BannounceBean>) msg.obj;
                if (newBeans != null && newBeans.size() > 0) {
                    activity.writeLock.lock();
                    try {
                        if (activity.bannounces != null && activity.bannounces.size() > 0) {

                            boolean alreadyExists = false;
                            // Each bean is saved before its id is checked, and the scan stops at
                            // the first id already shown. One such id is enough to reload
                            // everything from offset 0.
                            HashSet<String> idSet = activity.comparator.getIds();
                            if (idSet != null && idSet.size() > 0) {
                                String newId = null;
                                for (BannounceBean bean : newBeans) {
                                    newId = bean.getBannounce_id();
                                    DatabaseUtil.saveOrUpdateBannounce(bean, true);
                                    if (idSet.contains(newId)) {
                                        alreadyExists = true;
                                        break;
                                    }
                                }
                            }

                            // 已存在本地数据
                            if (alreadyExists) {
                                activity.dbOffset = 0;
                                activity.refreshLocalCount();
                                activity.loadFirstPage();
                                return;
                            } else {
                                // For three new beans, totalCount and dbOffset grow by 3, and the
                                // beans go to the front before sorting.
                                activity.totalCount += newBeans.size();
                                activity.dbOffset += newBeans.size();

                                activity.bannounces.addAll(0, newBeans);

                                Collections.sort(activity.bannounces, activity.comparator);
                                activity.adapter.setItems(activity.bannounces);
                            }
                        } else {
                            // 保存新公告
                            for (BannounceBean bean : newBeans)
                                DatabaseUtil.saveOrUpdateBannounce(bean, true);
                            // 本地为空 从数据库重新加载
                            activity.dbOffset = 0;
                            activity.refreshLocalCount();
                            activity.loadFirstPage();
                        }
                        // Reached only when the batch did not trigger the early return, so a full
                        // reload skips this unread count.
                        activity.countUnread(BannounceBean.class);
                    } finally {
                        activity.writeLock.unlock();
                    }
                }
            }
            break;
            case BannounceActivity.MSG_NEXT_PAGE:// 加载下一页
                activity.loadNextPage();
                break;
            // Same merge as MSG_SERVER_DATA except that pageIndex is not touched: ten beans raise
            // only totalCount and dbOffset, each by 10.
            case BannounceActivity.MSG_MORE_DATA:// 加载服务器数据
            {
                activity.refreshing = false;
                List<BannounceBean> newlist = (List<BannounceBean>) msg.obj;
                if (newlist != null && newlist.size() > 0) {
                    activity.countUnread(BannounceBean.class);
                    activity.listView.setVisibility(View.VISIBLE);
                    activity.emptyView.setVisibility(View.GONE);
                    activity.writeLock.lock();
                    try {
                        if (newlist != null && newlist.size() > 0) {
                            activity.totalCount += newlist.size();
                            activity.dbOffset += newlist.size();
                            if (activity.bannounces == null)
                                activity.bannounces = new ArrayList<BannounceBean>();

                            activity.bannounces.addAll(newlist);
                        }
                        if (activity.bannounces != null && activity.bannounces.size() > 0) {
                            activity.listView.setVisibility(View.VISIBLE);
                            activity.emptyView.setVisibility(View.GONE);
                            Collections.sort(activity.bannounces, activity.comparator);
                            activity.adapter.setItems(activity.bannounces);
                        } else {
                            activity.listView.setVisibility(View.GONE);
                            activity.emptyView.setVisibility(View.VISIBLE);
                            activity.emptyView.setText("暂无数据");
                        }
                    } finally {
                        activity.writeLock.unlock();
                    }
                }
            }
            break;
        }
    }
}

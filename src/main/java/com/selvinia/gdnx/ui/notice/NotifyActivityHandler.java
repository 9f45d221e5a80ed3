/*
 * Applies server pages, local database pages and pushed items to the notification list of
 * NotifyActivityMoreActivity. Each case that changes data takes the activity's writeLock and
 * merges into notifyList. It advances dbOffset, and totalCount for server and pushed items,
 * re-sorts with the activity's comparator and hands the list to the adapter, switching between
 * listView and emptyView. A pushed item whose id already appears in the comparator's id set is not
 * inserted; instead the item is saved, dbOffset is reset to 0 and refreshDbCount and initLoad
 * reload the list. Timeouts and network failures on the first page fall back to loading everything
 * from the database.
 */
package com.selvinia.gdnx.ui.notice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selvinia.gdnx.bean.sql.NotifyActivityBean;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

class NotifyActivityHandler extends WeakRefHandler {
        /**
         * The activity whose list, adapter, counters, flags and lock every case reads and writes.
         */
        final NotifyActivityMoreActivity activity;

        NotifyActivityHandler(NotifyActivityMoreActivity parent, Context context, Handler.Callback callBack) {
            super(context, callBack);
            activity = parent;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NotifyActivityMoreActivity.MSG_SERVER_DATA:
                    // Loading ends whenever a server page arrives, even an empty one; a null or
                    // empty page changes nothing else.
                    activity.isLoading = false;
                    // msg.obj is cast without a check, so senders of this message must put a List
                    // of NotifyActivityBean there.
                    List<NotifyActivityBean> newlist = (List<NotifyActivityBean>) msg.obj;
                    if (newlist != null && newlist.size() > 0) {
                        activity.countUnread(NotifyActivityBean.class);
                        activity.listView.setVisibility(View.VISIBLE);
                        activity.emptyView.setVisibility(View.GONE);
                        // The lock is held while notifyList, the counters and the adapter change,
                        // and the finally block releases it on every exit.
                        activity.writeLock.lock();
                        try {
                            if (newlist != null && newlist.size() > 0) {
                                // Server pages raise both totalCount and dbOffset by the page
                                // size; for example, a page of 20 raises each by 20.
                                activity.totalCount += newlist.size();
                                activity.dbOffset += newlist.size();
                                if (activity.notifyList == null) {
                                    activity.notifyList = new ArrayList<>();
                                }

                                activity.notifyList.addAll(newlist);
                            }
                            if (activity.notifyList != null && activity.notifyList.size() > 0) {
                                activity.listView.setVisibility(View.VISIBLE);
                                activity.emptyView.setVisibility(View.GONE);
                                // Merged items are re-sorted by the comparator before the whole
                                // list is handed to the adapter.
                                Collections.sort(activity.notifyList, activity.comparator);
                                activity.adapter.setItems(activity.notifyList);
                            } else {
                                activity.listView.setVisibility(View.GONE);
                                activity.emptyView.setVisibility(View.VISIBLE);
                                activity.emptyView.setText("暂无数据");
                            }
                        } finally {
                            activity.writeLock.unlock();
                        }
                    }
                    break;
                case NotifyActivityMoreActivity.MSG_TIMEOUT:
                    ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
                    // Only a failure on the first page (page 0) falls back to loading everything
                    // from the database; later pages only show the toast.
                    if (activity.page == 0) {
                        activity.hideFooter();
                        activity.loadAllFromDb();
                    }
                    break;
                case NotifyActivityMoreActivity.MSG_NETWORK_FAILURE:
                    ToastUtil.showToast(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
                    if (activity.page == 0) {
                        activity.hideFooter();
                        activity.loadAllFromDb();
                    }
                    break;
                case NotifyActivityMoreActivity.MSG_NO_DATA://没有数据
                {
                    // The empty view appears only when nothing is loaded yet, so an existing list
                    // stays visible.
                    if (activity.notifyList == null || activity.notifyList.size() == 0) {
                        activity.listView.setVisibility(View.GONE);
                        activity.emptyView.setVisibility(View.VISIBLE);
                        activity.emptyView.setText("暂无数据");
                        activity.emptyView.setEnabled(true);
                    }
                }
                break;
                case NotifyActivityMoreActivity.MSG_LOCAL_DATA://加载更多
                {
                    // Local pages advance dbOffset but leave totalCount unchanged.
                    activity.writeLock.lock();
                    try {
                        List<NotifyActivityBean> list = (List<NotifyActivityBean>) msg.obj;
                        if (list != null && list.size() > 0) {
                            activity.listView.setVisibility(View.VISIBLE);
                            activity.emptyView.setVisibility(View.GONE);
                            if (activity.notifyList == null) {
                                activity.notifyList = new ArrayList<>();
                            }


                            activity.notifyList.addAll(list);
                            activity.dbOffset += list.size();
                        }
                        if (activity.notifyList != null && activity.notifyList.size() > 0) {
                            activity.listView.setVisibility(View.VISIBLE);
                            activity.emptyView.setVisibility(View.GONE);
                            Collections.sort(activity.notifyList, activity.comparator);
                            activity.adapter.setItems(activity.notifyList);
                        } else {
                            activity.listView.setVisibility(View.GONE);
                            activity.emptyView.setVisibility(View.VISIBLE);
                            activity.emptyView.setText("暂无数据");
                        }
                    } finally {
                        // isLoading is cleared in finally, so it is reset even if merging throws.
                        activity.isLoading = false;
                        activity.writeLock.unlock();
                    }
                }
                break;
                case NotifyActivityMoreActivity.MSG_NEW_ITEM: // 单条新数据，id 已存在时重新加载
                {
                    // If the id is already listed, the list reloads from offset 0 instead of
                    // inserting a duplicate. When the list is empty, the bean is saved before the
                    // reload; when only the id set is empty, it is added without being saved.
                    NotifyActivityBean bean = (NotifyActivityBean) msg.obj;
                    if (bean != null) {
                        activity.writeLock.lock();
                        try {
                            if (activity.notifyList != null && activity.notifyList.size() > 0) {
                                // The known ids come from the comparator's id set.
                                HashSet<String> ids = activity.comparator.getIds();
                                if (ids != null && ids.size() > 0) {
                                    DatabaseUtil.saveOrUpdateNotifyActivity(bean, true);
                                    String id = bean.getNaId();
                                    if (ids.contains(id)) {
                                        // The return below leaves handleMessage from inside try,
                                        // so finally still unlocks writeLock.
                                        activity.dbOffset = 0;
                                        activity.refreshDbCount();
                                        activity.initLoad();
                                        return;
                                    }
                                }
                                // A new id is inserted at the head and sorting then decides its
                                // real position; both counters grow by one.
                                activity.totalCount += 1;
                                activity.dbOffset += 1;
                                activity.notifyList.add(0, bean);
                                Collections.sort(activity.notifyList, activity.comparator);
                                activity.adapter.setItems(activity.notifyList);
                            } else {
                                DatabaseUtil.saveOrUpdateNotifyActivity(bean, true);
                                activity.dbOffset = 0;
                                activity.refreshDbCount();
                                activity.initLoad();
                            }
                        } finally {
                            activity.writeLock.unlock();
                        }
                    }
                }
                break;
                // Clears initPosted and recounts unread items.
                case NotifyActivityMoreActivity.MSG_MARKED_READ: {
                    activity.initPosted = false;
                    activity.countUnread(NotifyActivityBean.class);
                }
                break;
                case NotifyActivityMoreActivity.MSG_NEW_ITEMS:// 多条新数据，id 已存在时重新加载
                {
                    // msg.obj must hold a List of NotifyActivityBean; a null or empty batch is
                    // ignored.
                    List<NotifyActivityBean> l = (List<NotifyActivityBean>) msg.obj;
                    if (l != null && l.size() > 0) {
                        activity.writeLock.lock();
                        try {
                            if (activity.notifyList != null && activity.notifyList.size() > 0) {
                                HashSet<String> ids = activity.comparator.getIds();
                                if (ids != null && ids.size() > 0) {
                                    // Every bean in the batch is saved first. If any id is already
                                    // shown, the list then reloads.
                                    boolean found = false;
                                    for (NotifyActivityBean bean : l) {
                                        String id = bean.getNaId();
                                        DatabaseUtil.saveOrUpdateNotifyActivity(bean, true);
                                        if (ids.contains(id)) {
                                            found = true;
                                        }
                                    }
                                    if (found) {
                                        activity.dbOffset = 0;
                                        activity.refreshDbCount();
                                        activity.initLoad();
                                        return;
                                    }
                                }
                                // When no id in the batch is already known, both counters grow by
                                // the batch size, so 3 new items raise each by 3, and the batch
                                // goes in front before sorting.
                                activity.totalCount += l.size();
                                activity.dbOffset += l.size();
                                activity.notifyList.addAll(0, l);
                                Collections.sort(activity.notifyList, activity.comparator);
                                activity.adapter.setItems(activity.notifyList);
                            } else {
                                // On an empty list every bean is saved first, then the list
                                // reloads from offset 0.
                                for (NotifyActivityBean bean : l) {
                                    DatabaseUtil.saveOrUpdateNotifyActivity(bean, true);
                                }

                                activity.dbOffset = 0;
                                activity.refreshDbCount();
                                activity.initLoad();
                            }
                            // Reached after a merge or after the empty-list reload; the early
                            // return for a known id skips this recount.
                            activity.countUnread(NotifyActivityBean.class);
                        } finally {
                            activity.writeLock.unlock();
                        }
                    }
                }
                break;
                case NotifyActivityMoreActivity.MSG_TICK: {
                    // A tick starts a fresh initLoad.
                    activity.initLoad();
                }
                break;
                default:
                    break;
            }
        }
    }

/*
 * Applies load results and pushes to the index fragment's notification list by msg.what, and shows
 * alerts for codes 100014, 100016 and 100017. Page results (code 0) append to notifyList, while
 * local results (code 4) replace it. Both re-sort with notifyComparator, pass the list to
 * notifyAdapter, and show the "more" view once there are five or more entries. Error codes 1 to 3
 * show a message only when nothing is listed. Pushes and code 8 may restart from offset 0 through
 * refreshNotifications, and list changes are made under fragment.writeLock.
 */
package com.selvinia.gdnx.ui.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selvinia.gdnx.bean.sql.NotifyActivityBean;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

class IndexFragmentHandler extends WeakRefHandler {
    final IndexFragment fragment;

    IndexFragmentHandler(IndexFragment fragment, Context context, Handler.Callback callBack) {
        super(context, callBack);
        this.fragment = fragment;
    }

    /**
     * The casts are unchecked: codes 0, 4 and 7 expect a List of NotifyActivityBean, code 5 a
     * single bean, and code 100014 a String.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                // needRefresh is cleared before the empty check, so it is reset even for a null or
                // empty page.
                fragment.needRefresh = false;
                List<NotifyActivityBean> newlist = ((List<NotifyActivityBean>) msg
                        .obj);
                if (newlist != null && newlist.size() > 0) {
                    fragment.countUnread(NotifyActivityBean.class);
                    fragment.listView.setVisibility(View.VISIBLE);
                    fragment.writeLock.lock();
                    try {
                        if (newlist != null && newlist.size() > 0) {
                            // offset grows by the page size and page goes up by one: offset 5 with
                            // 5 new beans becomes 10.
                            fragment.offset = fragment.offset
                                    + newlist.size();
                            fragment.page++;
                            if (fragment.notifyList == null) {
                                fragment.notifyList = new ArrayList<>();
                            }
                            fragment.notifyList.addAll(newlist);
                        }
                        if (fragment.notifyList != null
                                && fragment.notifyList.size() > 0) {
                            fragment.listView
                                    .setVisibility(View.VISIBLE);
                            fragment.emptyText.setVisibility(View.GONE);
                            Collections.sort(fragment.notifyList,
                                    fragment.notifyComparator);
                            fragment.notifyAdapter
                                    .setBeans(fragment.notifyList);
                            // Five is the threshold: with 4 entries the more view stays hidden,
                            // and with 5 it appears.
                            if (fragment.notifyList.size() >= 5) {
                                fragment.moreNotifyView.setVisibility(View.VISIBLE);
                            } else {
                                fragment.moreNotifyView.setVisibility(View.GONE);
                            }
                        } else {
                            fragment.listView.setVisibility(View.GONE);
                            fragment.emptyText.setVisibility(View.VISIBLE);
                            fragment.moreNotifyView.setVisibility(View.GONE);
                            fragment.emptyText.setText("暂无数据");
                        }
                    } finally {
                        fragment.writeLock.unlock();
                    }
                }
                break;
            }

            // Code 1 guards against null views. If listView or emptyText is null, the early return
            // also skips the page and pendingList reset below.
            case 1:
                if (fragment.notifyList == null || fragment.notifyList.size() == 0) {
                    if (fragment.listView == null) {
                        return;
                    }
                    fragment.listView.setVisibility(View.GONE);

                    if (fragment.emptyText == null) {
                        return;
                    }
                    fragment.emptyText.setVisibility(View.VISIBLE);
                    fragment.emptyText.setText("网络超时 点我重试");
                    fragment.emptyText.setEnabled(true);
                }
                // Otherwise paging restarts at page 1 and pendingList is emptied, even when
                // entries are still shown.
                fragment.page = 1;
                fragment.pendingList.clear();
                break;

            // Code 2 has the same effect as code 1 with a failure text, but without the null
            // checks on the views.
            case 2:
                if (fragment.notifyList == null
                        || fragment.notifyList.size() == 0) {
                    fragment.listView.setVisibility(View.GONE);
                    fragment.emptyText.setVisibility(View.VISIBLE);
                    fragment.emptyText.setText("获取失败 检查网络");
                    fragment.emptyText.setEnabled(true);
                }
                fragment.page = 1;
                fragment.pendingList.clear();
                break;

            // Code 3 returns early when listView is null, and it leaves page and pendingList
            // unchanged.
            case 3:
                if (fragment.listView == null) {
                    return;
                }
                if (fragment.notifyList == null
                        || fragment.notifyList.size() == 0) {
                    fragment.listView.setVisibility(View.GONE);
                    fragment.emptyText.setVisibility(View.VISIBLE);
                    fragment.emptyText.setText("暂无数据");
                    fragment.moreNotifyView.setVisibility(View.GONE);
                    fragment.emptyText.setEnabled(true);
                }


                break;

            // Code 4 replaces the list contents with the given list instead of appending, and
            // leaves offset and page unchanged. A null or empty list keeps what was there.
            case 4:
                fragment.writeLock.lock();
                try {
                    List<NotifyActivityBean> list = (List<NotifyActivityBean>) msg
                            .obj;
                    if (list != null && list.size() > 0) {
                        if (fragment.listView != null) {
                            fragment.listView.setVisibility(View.VISIBLE);
                            fragment.emptyText.setVisibility(View.GONE);
                        }
                        if (fragment.notifyList == null) {
                            fragment.notifyList = new ArrayList<>();
                        }

                        if (fragment.notifyList != null) {
                            fragment.notifyList.clear();
                        }
                        fragment.notifyList.addAll(list);

                    }

                    if (fragment.notifyList != null
                            && fragment.notifyList.size() > 0) {
                        // When listView is null, the sort and adapter update are skipped, so the
                        // data is kept but not shown.
                        if (fragment.listView != null) {
                            fragment.listView.setVisibility(View.VISIBLE);
                            fragment.emptyText.setVisibility(View.GONE);
                            Collections.sort(fragment.notifyList,
                                    fragment.notifyComparator);


                            fragment.notifyAdapter
                                    .setBeans(fragment.notifyList);


                            if (fragment.notifyList.size() >= 5) {
                                fragment.moreNotifyView.setVisibility(View.VISIBLE);
                            } else {
                                fragment.moreNotifyView.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        fragment.listView.setVisibility(View.GONE);
                        fragment.emptyText.setVisibility(View.VISIBLE);
                        fragment.emptyText.setText("暂无数据");
                        fragment.moreNotifyView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Exceptions are printed rather than rethrown, so the finally block still
                    // clears loadingLocal and releases the lock.
                    e.printStackTrace();
                } finally {
                    fragment.loadingLocal = false;
                    fragment.writeLock.unlock();
                }
                break;

            // Code 5 carries one pushed bean. Unlike the announcement handler, it changes no
            // offset or count when inserting.
            case 5: {
                NotifyActivityBean bean = (NotifyActivityBean) msg
                        .obj;
                if (bean != null) {
                    fragment.writeLock.lock();
                    try {
                        if (fragment.notifyList != null
                                && fragment.notifyList.size() > 0) {
                            HashSet<String> ids = fragment.notifyComparator
                                    .getIds();
                            // When the comparator knows ids, the bean is saved first. If its id is
                            // already among them, the list is rebuilt from offset 0, and the
                            // return still unlocks through finally.
                            if (ids != null && ids.size() > 0) {
                                DatabaseUtil.saveOrUpdateNotifyActivity(bean, true);
                                if (ids.contains(bean.getNaId())) {
                                    fragment.offset = 0;
                                    fragment.countLocalNotifications();
                                    fragment.refreshNotifications();
                                    return;
                                }
                            }
                            // A new id goes to the front and the sort moves it to its comparator
                            // slot. The more view is rechecked because the list grew by one.
                            fragment.notifyList.add(0, bean);
                            Collections.sort(fragment.notifyList,
                                    fragment.notifyComparator);

                            fragment.notifyAdapter.setBeans(fragment.notifyList);
                            if (fragment.notifyList.size() >= 5) {
                                fragment.moreNotifyView.setVisibility(View.VISIBLE);
                            } else {
                                fragment.moreNotifyView.setVisibility(View.GONE);
                            }
                        } else {
                            // With an empty list, the bean is neither inserted nor saved here; the
                            // local count and a refresh from offset 0 take over.
                            fragment.offset = 0;
                            fragment.countLocalNotifications();
                            fragment.refreshNotifications();
                        }
                    } finally {
                        fragment.writeLock.unlock();
                    }
                }
                break;
            }

            // Code 6 clears resetFlag and recounts unread notifications.
            case 6:
                fragment.resetFlag = false;
                fragment.countUnread(NotifyActivityBean.class);
                break;

            // Code 7 ignores the contents of a non-empty batch and just refreshes from offset 0
            // and recounts unread. A null or empty batch does nothing.
            case 7:
                List<NotifyActivityBean> l = (List<NotifyActivityBean>) msg
                        .obj;
                if (l != null && l.size() > 0) {
                    fragment.writeLock.lock();
                    try {
                        fragment.offset = 0;
                        fragment.refreshNotifications();
                        fragment.countUnread(NotifyActivityBean.class);
                    } finally {
                        fragment.writeLock.unlock();
                    }
                }
                break;

            // Code 8 refreshes from offset 0 without taking the lock.
            case 8:
                fragment.offset = 0;
                fragment.refreshNotifications();
                break;


            // Shows the String carried in msg.obj as an alert over rootView. Unlike the next two
            // codes, it does not check for a missing activity.
            case 100014: {
                String str_msg = (String) msg.obj;
                AppUtil.showAlert(fragment.getActivity(), fragment.rootView, str_msg);
                break;
            }

            // Permission-denied alert, skipped when the fragment has no activity.
            case 100016: {
                if (fragment.getActivity() == null) {
                    return;
                }
                AppUtil.showAlert(fragment.getActivity(), fragment.rootView, "您没有使用此功能的权限！");
                break;
            }
            // Alert shown when the school does not have the feature enabled; it is also skipped
            // when the fragment has no activity.
            case 100017: {
                if (fragment.getActivity() == null) {
                    return;
                }
                AppUtil.showAlert(fragment.getActivity(), fragment.rootView, "您所在的学校未开通此功能");
                break;
            }
            default:
                break;
        }
    }
}

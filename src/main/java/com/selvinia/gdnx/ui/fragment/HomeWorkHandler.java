/*
 * Applies the homework tab's load results to the fragment, changing its shared list and its paging
 * counters offset, totalCount and pageIndex. Network pages, cached pages and pushed items each
 * change homeWorkList only while holding fragment.writeLock. Each path that hands rows to the
 * adapter first sorts the whole list with fragment.comparator. Empty or failed loads fall back to
 * emptyView, whose text tells which case happened.
 */
package com.selvinia.gdnx.ui.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selvinia.gdnx.bean.sql.HomeWorkBean;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * 弱引用的handler: applies the homework tab's results (0 network page, 1 timeout, 2 failure, 3 empty,
 * 4 local page, 5 new items, 6 read-marking done, 7 reload)
 */

class HomeWorkHandler extends WeakRefHandler {

    /**
     * Every case reads and writes this fragment's fields directly rather than through methods.
     */
    final HomeWorkFragment fragment;

    /**
     * context and callBack go to the WeakRefHandler constructor as given.
     */
    HomeWorkHandler(HomeWorkFragment fragment, Context context, Handler.Callback callBack) {
        super(context, callBack);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            // The list holds only the items saveOrUpdateHomeWork did not report as existing. Their
            // count is added to totalCount and offset, and pageIndex goes up by one. An empty list
            // changes nothing but the loading flag.
            case HomeWorkFragment.MSG_PAGE_LOADED:
                // Cleared before anything else, so another page can be requested even when this
                // one came back empty.
                fragment.isLoading = false;
                List<HomeWorkBean> newlist = (List<HomeWorkBean>) msg.obj;
                if (newlist != null && newlist.size() > 0) {
                    // The unread count is taken before the lock, since it reads the database
                    // rather than homeWorkList.
                    fragment.countUnread(HomeWorkBean.class);
                    fragment.writeLock.lock();
                    try {
                        if (newlist != null && newlist.size() > 0) {
                            fragment.totalCount+=newlist.size();
                            fragment.offset += newlist.size();
                            fragment.pageIndex++;
                            if (fragment.homeWorkList==null){
                                fragment.homeWorkList = new ArrayList<>();
                            }
                            fragment.homeWorkList.addAll(newlist);
                        }
                        if (fragment.homeWorkList != null && fragment.homeWorkList.size() > 0) {
                            fragment.listView.setVisibility(View.VISIBLE);
                            fragment.emptyView.setVisibility(View.GONE);
                            Collections.sort(fragment.homeWorkList, fragment.comparator);
                            fragment.adapter.setHomeWorks(fragment.homeWorkList);
                        } else {
                            fragment.listView.setVisibility(View.GONE);
                            fragment.emptyView.setVisibility(View.VISIBLE);
                            fragment.emptyView.setText("暂无数据");
                        }
                    } catch (Exception e) {

                    } finally {
                        fragment.writeLock.unlock();
                    }
                }
                break;

            case HomeWorkFragment.MSG_TIMEOUT:
                // When rows are already shown, a timeout keeps them and changes nothing. The retry
                // prompt appears only over an empty list, and setEnabled(true) lets the empty view
                // take the tap.
                if (fragment.homeWorkList != null && fragment.homeWorkList.size() != 0) {
                    return;
                }
                fragment.listView.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.emptyView.setText("网络超时 点我重试");
                fragment.emptyView.setEnabled(true);
                break;

            case HomeWorkFragment.MSG_REQUEST_FAILED:
                if (fragment.homeWorkList != null && fragment.homeWorkList.size() != 0) {
                    return;
                }
                fragment.listView.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.emptyView.setText("获取失败 检查网络");
                fragment.emptyView.setEnabled(true);
                break;

            // Unlike timeout and failure, this case hides the list even when rows are loaded.
            case HomeWorkFragment.MSG_SHOW_EMPTY:
                fragment.listView.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.emptyView.setText("暂无数据");
                fragment.emptyView.setEnabled(true);
                break;

            // offset advances by the rows read, so the next loadFromDatabase
            // continues after them. isLoadingFromDb is cleared in finally, even when something
            // throws.
            case HomeWorkFragment.MSG_CACHE_LOADED:
                // Held for the whole case, so list and offset change together with respect to the
                // network and push cases.
                fragment.writeLock.lock();
                try {
                    List<HomeWorkBean> list = (List<HomeWorkBean>) msg.obj;
                    if (list != null && list.size() > 0) {
                        fragment.listView.setVisibility(View.VISIBLE);
                        fragment.emptyView.setVisibility(View.INVISIBLE);
                        if (fragment.homeWorkList==null){
                            fragment.homeWorkList = new ArrayList<>();
                        }
                        fragment.homeWorkList.addAll(list);
                        // For example, offset 20 plus 10 cached rows gives 30.
                        fragment.offset=fragment.offset+list.size();
                    }
                    if (fragment.homeWorkList != null && fragment.homeWorkList.size() > 0) {
                        fragment.listView.setVisibility(View.VISIBLE);
                        fragment.emptyView.setVisibility(View.INVISIBLE);
                        Collections.sort(fragment.homeWorkList, fragment.comparator);
                        fragment.adapter.setHomeWorks(fragment.homeWorkList);
                    } else {
                        fragment.listView.setVisibility(View.GONE);
                        fragment.emptyView.setVisibility(View.VISIBLE);
                        fragment.emptyView.setText("暂无数据");
                    }
                } catch (Exception e) {

                } finally {
                    fragment.isLoadingFromDb = false;
                    fragment.writeLock.unlock();
                }
                break;

            case HomeWorkFragment.MSG_NEW_ITEMS:
                // An empty push returns before locking, so totalCount, offset and the unread count
                // stay as they were.
                List<HomeWorkBean> list = (List<HomeWorkBean>) msg.obj;
                if (list == null || list.size() <= 0) {
                    return;
                }
                fragment.writeLock.lock();
                try {
                    if (fragment.homeWorkList != null && fragment.homeWorkList.size() > 0) {
                        // Duplicates are judged against the comparator's id set, not by scanning
                        // homeWorkList itself.
                        HashSet<String> ids = fragment.comparator.getIds();
                        if (ids != null && ids.size() > 0) {
                            for (HomeWorkBean bean : list) {
                                String tid = bean.getHid();
                                // Each bean is saved before its id is checked. When a duplicate is
                                // found midway, the beans before it are saved and the ones after
                                // it are not. The reload from offset 0 then shows what the
                                // database holds.
                                DatabaseUtil.saveOrUpdateHomeWork(bean, fragment.isCurrentPage());
                                if (ids.contains(tid)) {
                                    // 如果有重复的id，放弃list中新添的元素，直接重头查询一遍本地数据库
                                    fragment.offset = 0;
                                    fragment.countLocalHomeWorks();
                                    fragment.loadHomeWorks();
                                    return;
                                }
                            }
                        }
                        // 本地列表没有重复元素
                        fragment.totalCount += list.size();
                        fragment.offset += list.size();
                        // New items go to the front and the sort then sets the final order.
                        // Collections.sort is stable, so their front position only matters among
                        // items that compare equal.
                        fragment.homeWorkList.addAll(0, list);
                        Collections.sort(fragment.homeWorkList, fragment.comparator);
                        fragment.adapter.setHomeWorks(fragment.homeWorkList);
                    } else {
                        // 本地没有数据，重头查询
                        for (HomeWorkBean bean : list) {
                            DatabaseUtil.saveOrUpdateHomeWork(bean, fragment.isCurrentPage());
                        }
                        // No rows are listed yet, so every bean is saved and counting and loading
                        // restart from the first row.
                        fragment.offset = 0;
                        fragment.countLocalHomeWorks();
                        fragment.loadHomeWorks();
                    }
                    // Reached only when no duplicate returned early. The finally block unlocks on
                    // both paths.
                    fragment.countUnread(HomeWorkBean.class);
                } finally {
                    fragment.writeLock.unlock();
                }
                break;

            case HomeWorkFragment.MSG_RESET_FLAG:
                // Read marking has finished: the pending flag drops and unread rows are counted
                // again with the new marks.
                fragment.isRefreshPending = false;
                fragment.countUnread(HomeWorkBean.class);
                break;

            case HomeWorkFragment.MSG_REFRESH:
                // Reloads from the current offset. No break follows, and default does nothing.
                fragment.loadHomeWorks();
            default:
        }
    }
}

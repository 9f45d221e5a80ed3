/*
 * Applies result messages for homework to the activity's homeWorks list, adapter, list view and
 * empty view. Network pages from HomeWorkListHandler and local database pages are appended, sorted
 * with the activity's comparator and passed to setHomeWorks. MSG_APPEND_PAGE batches are put in
 * front, or are saved and followed by a full reload from the database when the list is empty or an
 * hid is already in the comparator's id set. Every list change holds writeLock, and dbOffset
 * counts the database rows the list holds and is reset to 0 before each reload.
 */
package com.selvinia.gdnx.ui.notice.new_activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selvinia.gdnx.bean.sql.HomeWorkBean;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

class HomeWorkHandler extends WeakRefHandler {
    final HomeWorkActivity activity;

    HomeWorkHandler(HomeWorkActivity activity, Context context, Handler.Callback callBack) {
        super(context, callBack);
        this.activity = activity;
    }

    /**
     * msg.obj is a List of HomeWorkBean for the list, local and append codes, and is unused by the
     * others.
     */
    public void handleMessage(Message msg) {
        List<HomeWorkBean> works;
        switch (msg.what) {
            case HomeWorkActivity.MSG_LIST_SUCCESS:
                // loading is cleared first, even when the posted list is empty.
                this.activity.loading = false;
                works = (List) msg.obj;
                // HomeWorkListHandler posts only works it failed to save, so a fully saved page
                // arrives empty and changes nothing here.
                if (works != null && works.size() > 0) {
                    this.activity.countUnread(HomeWorkBean.class);
                    this.activity.listView.setVisibility(View.VISIBLE);
                    this.activity.emptyView.setVisibility(View.GONE);
                    this.activity.writeLock.lock();
                    try {
                        if (works != null && works.size() > 0) {
                            if (this.activity.homeWorks == null) {
                                this.activity.homeWorks = new ArrayList();
                            }
                            this.activity.homeWorks.addAll(works);
                        }
                        if (this.activity.homeWorks == null || this.activity.homeWorks.size() <= 0) {
                            this.activity.listView.setVisibility(View.GONE);
                            this.activity.emptyView.setVisibility(View.VISIBLE);
                            this.activity.emptyView.setText("暂无数据");
                        } else {
                            this.activity.listView.setVisibility(View.VISIBLE);
                            this.activity.emptyView.setVisibility(View.GONE);
                            // Re-sorting the whole list after each append keeps comparator order
                            // across pages.
                            Collections.sort(this.activity.homeWorks, this.activity.comparator);
                            this.activity.adapter.setHomeWorks(this.activity.homeWorks);
                        }
                    } finally {
                        this.activity.writeLock.unlock();
                    }
                }
                break;
            case HomeWorkActivity.MSG_TIMEOUT:
                ToastUtil.show(this.activity.getApplicationContext(), "网络连接超时，请重试");
                // Only when page is 0 is the whole local cache loaded and the footer hidden; on
                // other pages the toast is all that happens.
                if (this.activity.page == 0) {
                    this.activity.loadLocalAll();
                    this.activity.hideFooter();
                }
                break;
            case HomeWorkActivity.MSG_FAILURE:
                ToastUtil.show(this.activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
                if (this.activity.page == 0) {
                    this.activity.loadLocalAll();
                    this.activity.hideFooter();
                }
                break;
            case HomeWorkActivity.MSG_EMPTY:
                // Works already on screen stay visible; the empty view replaces the list only when
                // nothing is held.
                if (this.activity.homeWorks == null || this.activity.homeWorks.size() == 0) {
                    this.activity.listView.setVisibility(View.GONE);
                    this.activity.emptyView.setVisibility(View.VISIBLE);
                    this.activity.emptyView.setText("暂无数据");
                    this.activity.emptyView.setEnabled(true);
                }
                break;
            case HomeWorkActivity.MSG_LOCAL_LOAD:
                this.activity.writeLock.lock();
                try {
                    works = (List) msg.obj;
                    if (works != null && works.size() > 0) {
                        this.activity.listView.setVisibility(View.VISIBLE);
                        this.activity.emptyView.setVisibility(View.INVISIBLE);
                        if (this.activity.homeWorks == null) {
                            this.activity.homeWorks = new ArrayList();
                        }
                        this.activity.homeWorks.addAll(works);
                        // dbOffset grows by the page size, so 15 held plus a 15-row page gives 30.
                        this.activity.dbOffset += works.size();
                    }
                    if (this.activity.homeWorks == null || this.activity.homeWorks.size() <= 0) {
                        this.activity.listView.setVisibility(View.GONE);
                        this.activity.emptyView.setVisibility(View.VISIBLE);
                        this.activity.emptyView.setText("暂无数据");
                    } else {
                        this.activity.listView.setVisibility(View.VISIBLE);
                        this.activity.emptyView.setVisibility(View.INVISIBLE);
                        Collections.sort(this.activity.homeWorks, this.activity.comparator);
                        this.activity.adapter.setHomeWorks(this.activity.homeWorks);
                    }
                } finally {
                    // fromDb is cleared in finally, so it resets even if sorting or the adapter
                    // throws.
                    this.activity.fromDb = false;
                    this.activity.writeLock.unlock();
                }
                break;
            case HomeWorkActivity.MSG_APPEND_PAGE:
                works = (List) msg.obj;
                if (works != null && works.size() > 0) {
                    this.activity.writeLock.lock();
                    try {
                        // With nothing held, each work is saved, then dbOffset is reset to 0
                        // before countLocal and loadFromDb rebuild the list.
                        if (this.activity.homeWorks == null || this.activity.homeWorks.size() <= 0) {
                            for (HomeWorkBean work : works) {
                                DatabaseUtil.saveOrUpdateHomeWork(work, true);
                            }
                            this.activity.dbOffset = 0;
                            this.activity.countLocal();
                            this.activity.loadFromDb();
                        } else {
                            HashSet<String> readSet = this.activity.comparator.getIds();
                            if (readSet != null && readSet.size() > 0) {
                                // works are saved one by one until one is already known, which forces a full reload
                                for (HomeWorkBean work : works) {
                                    String hid = work.getHid();
                                    DatabaseUtil.saveOrUpdateHomeWork(work, true);
                                    if (readSet.contains(hid)) {
                                        this.activity.dbOffset = 0;
                                        this.activity.countLocal();
                                        this.activity.loadFromDb();
                                        // Returning inside try still unlocks in finally, but skips
                                        // countUnread.
                                        return;
                                    }
                                }
                            }
                            // Reached when the id set is null or empty, in which case nothing was
                            // saved, or when no hid matched; 5 works on top of 40 make localCount
                            // and dbOffset grow by 5.
                            this.activity.localCount += works.size();
                            this.activity.dbOffset += works.size();
                            this.activity.homeWorks.addAll(0, works);
                            Collections.sort(this.activity.homeWorks, this.activity.comparator);
                            this.activity.adapter.setHomeWorks(this.activity.homeWorks);
                        }
                        // Runs after the empty-list reload and the in-place prepend, but not after
                        // an early return.
                        this.activity.countUnread(HomeWorkBean.class);
                    } finally {
                        this.activity.writeLock.unlock();
                    }
                }
                break;
            case HomeWorkActivity.MSG_RESET_DONE:
                // pending is cleared before the unread homework count is recomputed.
                this.activity.pending = false;
                this.activity.countUnread(HomeWorkBean.class);
                break;
            case HomeWorkActivity.MSG_HIDE_FOOTER:
                this.activity.loadNextPage();
                break;
            default:
                break;
        }
    }
}

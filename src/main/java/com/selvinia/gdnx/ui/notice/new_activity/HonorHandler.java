/*
 * Runs on the activity's message queue and applies each honor-loading result to the activity's
 * shared state. That state covers honorList, the paging offsets, the loading flags, and the list
 * and empty views. Server pages, local pages and pushed new items are merged into honorList under
 * the activity's writeLock, sorted with the activity's sorter and handed to the adapter. A timeout
 * or failure on page 0 calls loadAllLocal. msg.obj is cast without checks, so senders of the list
 * messages must pass a List<HonorInfo>.
 */
package com.selvinia.gdnx.ui.notice.new_activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selvinia.gdnx.bean.sql.HonorInfo;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * 荣誉列表消息处理
 */
class HonorHandler extends WeakRefHandler {

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case HonorActivity.MSG_SERVER_DATA:
                //加载中标志
                activity.loadingFlag = false;
                List<HonorInfo> newlist = (List<HonorInfo>) msg.obj;
                // An empty server page only clears loadingFlag and leaves the view as it is.
                if(newlist != null && newlist.size() > 0) {
                    activity.countUnread(HonorInfo.class);
                    // The lock guards honorList against the other list-changing cases; it is
                    // released in finally, and any exception inside is swallowed.
                    activity.writeLock.lock();
                    try {
                        if (newlist != null && newlist.size() > 0) {
                            if (activity.honorList == null) {
                                activity.honorList = new ArrayList<>();
                            }
                            activity.honorList.addAll(newlist);
                        }
                        if (activity.honorList != null && activity.honorList.size() > 0) {
                            activity.listView.setVisibility(View.VISIBLE);
                            activity.emptyView.setVisibility(View.GONE);
                            // The whole list is re-sorted after each merge, so the order comes
                            // from the sorter and not from arrival order.
                            Collections.sort(activity.honorList, activity.sorter);
                            activity.adapter.setHonors(activity.honorList);
                        } else {
                            activity.listView.setVisibility(View.GONE);
                            activity.emptyView.setVisibility(View.VISIBLE);
                            activity.emptyView.setText("暂无数据");
                        }
                    } catch (Exception e) {
                    } finally {
                        activity.writeLock.unlock();
                    }
                }
                break;
            case HonorActivity.MSG_TIMEOUT:
                ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
                // Only page 0 falls back to local data; a timeout on a later page just shows the
                // toast and keeps the loaded items.
                if(activity.pageNo == 0){
                    activity.listView.setVisibility(View.GONE);
                    activity.emptyView.setVisibility(View.GONE);
                    activity.hideFooter();
                    activity.loadAllLocal();
                }
                break;
            case HonorActivity.MSG_NETWORK_FAILURE:
                ToastUtil.showToast(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
                // Same fallback as a timeout.
                if(activity.pageNo == 0){
                    activity.listView.setVisibility(View.GONE);
                    activity.emptyView.setVisibility(View.GONE);
                    activity.hideFooter();
                    activity.loadAllLocal();
                }
                break;
            case HonorActivity.MSG_NO_DATA:
                //没有数据
                activity.listView.setVisibility(View.GONE);
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.emptyView.setText("暂无数据");
                activity.emptyView.setEnabled(true);
                break;
            case HonorActivity.MSG_LOCAL_DATA:
                activity.writeLock.lock();
                try {
                    List<HonorInfo> morels = (List<HonorInfo>) msg.obj;
                    if (morels != null && morels.size() > 0) {
                        // Each record's img value, turned into a string, is resolved to a drawable
                        // id; on failure the error is printed and that record keeps its previous
                        // resId.
                        for (int i = 0; i < morels.size(); i++) {
                            try{
                                int img = AppUtil.getDrawableId(activity, morels.get(i).getImg() + "");
                                morels.get(i).setResId(img);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        activity.listView.setVisibility(View.VISIBLE);
                        activity.emptyView.setVisibility(View.INVISIBLE);
                        if (activity.honorList == null) {
                            activity.honorList = new ArrayList<>();
                        }
                        activity.honorList.addAll(morels);
                        // dbOffset moves past the rows just read, e.g. an offset of 20 plus a page
                        // of 10 gives 30, so the next local page starts after them.
                        activity.dbOffset = activity.dbOffset + morels.size();
                    }
                    if (activity.honorList != null && activity.honorList.size() > 0) {
                        activity.listView.setVisibility(View.VISIBLE);
                        activity.emptyView.setVisibility(View.INVISIBLE);
                        Collections.sort(activity.honorList, activity.sorter);
                        activity.adapter.setHonors(activity.honorList);
                    } else {
                        activity.listView.setVisibility(View.GONE);
                        activity.emptyView.setVisibility(View.VISIBLE);
                        activity.emptyView.setText("暂无数据");
                    }
                } catch (Exception ignored) {
                } finally {
                    // loading is cleared in finally, so it resets even when this block throws.
                    activity.loading = false;
                    activity.writeLock.unlock();
                }
                break;
            case HonorActivity.MSG_NEW_ITEMS:
                List<HonorInfo> beanList = (List<HonorInfo>) msg.obj;
                // An empty push returns before taking the lock and changes nothing.
                if (beanList == null || beanList.size() <= 0) {
                    return;
                }
                activity.writeLock.lock();
                try {
                    if (activity.honorList != null && activity.honorList.size() > 0) {
                        // Each incoming hid is checked against the set of hids held by the sorter.
                        HashSet<String> set = activity.sorter.getHids();
                        if (set != null && set.size() > 0) {
                            String key;
                            for (HonorInfo bean : beanList) {
                                key = bean.getHid();
                                // Each item is saved before its hid is checked, so a matched item
                                // is stored too.
                                DatabaseUtil.saveOrUpdateHonor(bean, true);
                                // A known hid resets the offset, recounts and reloads from the
                                // database instead of merging; the return skips countUnread, and
                                // finally still releases the lock.
                                if (set.contains(key)) {
                                    activity.dbOffset = 0;
                                    activity.loadCount();
                                    activity.reload();
                                    return;
                                }
                            }
                        }
                        // The batch is counted into totalCount and dbOffset, e.g. 5 new items move
                        // an offset of 30 to 35, and is then prepended and sorted.
                        activity.totalCount += beanList.size();
                        activity.dbOffset += beanList.size();
                        activity.honorList.addAll(0, beanList);
                        Collections.sort(activity.honorList, activity.sorter);
                        activity.adapter.setHonors(activity.honorList);
                    } else {
                        // With nothing loaded yet, every item is saved and the list is reloaded
                        // from the database starting at offset 0.
                        for (HonorInfo bean : beanList) {
                            DatabaseUtil.saveOrUpdateHonor(bean, true);
                        }
                        activity.dbOffset = 0;
                        activity.loadCount();
                        activity.reload();
                    }
                    activity.countUnread(HonorInfo.class);
                } finally {
                    activity.writeLock.unlock();
                }
                break;
            case HonorActivity.MSG_MARKED_READ:
                // Clears refreshPending and recounts unread records.
                activity.refreshPending = false;
                activity.countUnread(HonorInfo.class);
                break;
            case HonorActivity.MSG_NEXT_PAGE:
                activity.loadNextPage();
                break;
            default:
                break;
        }
    }

    //类对象
    final HonorActivity activity;

    //构造方法
    HonorHandler(HonorActivity activity, Context context, Handler.Callback callback){
        super(context, callback);
        this.activity = activity;
    }

}

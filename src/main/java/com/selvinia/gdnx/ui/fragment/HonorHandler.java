/*
 * Applies the fragment's messages to its list and views. MSG_PAGE_LOADED appends server items that
 * were newly stored, and MSG_CACHE_LOADED appends a page read from the local table. MSG_NEW_ITEMS
 * either prepends pushed items or, when any of them is already listed, saves them and reloads from
 * the top of the table. The cases that change honorList, totalCount or offset hold the fragment's
 * writeLock, re-sort with timeComparator and give the adapter the same list. The timeout and
 * failure cases only swap the list for a tappable hint when nothing is shown yet.
 */
package com.selvinia.gdnx.ui.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selvinia.gdnx.bean.sql.HonorInfo;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * 弱引用的handler
 */

class HonorHandler extends WeakRefHandler {

    /**
     * The fragment whose fields every case reads and writes directly.
     */
    final HonorFragment honorFragment;

    HonorHandler(HonorFragment honorFragment, Context context, Handler.Callback callBack) {
        super(context, callBack);
        this.honorFragment = honorFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            // Clears loading even for an empty reply; a null or empty list changes nothing else.
            case HonorFragment.MSG_PAGE_LOADED:
                honorFragment.loading = false;
                List<HonorInfo> newlist = (List<HonorInfo>) msg.obj;
                if (newlist != null && newlist.size() > 0) {
                    honorFragment.countUnread(HonorInfo.class);
                    honorFragment.writeLock.lock();
                    try {
                        if (newlist != null && newlist.size() > 0) {
                            // These items were just saved to the table, so the row count and the
                            // local read offset both grow by their number. For example, offset 10
                            // plus 3 new items gives 13, so the next local page does not return
                            // them again.
                            honorFragment.totalCount+=newlist.size();
                            honorFragment.offset += newlist.size();
                            honorFragment.pageCount++;
                            if (honorFragment.honorList==null){
                                honorFragment.honorList = new ArrayList<>();
                            }
                            honorFragment.honorList.addAll(newlist);
                        }
                        if (honorFragment.honorList != null && honorFragment.honorList.size() > 0) {
                            honorFragment.listView.setVisibility(View.VISIBLE);
                            honorFragment.hintView.setVisibility(View.GONE);
                            Collections.sort(honorFragment.honorList, honorFragment.timeComparator);
                            honorFragment.adapter.setHonors(honorFragment.honorList);
                        } else {
                            honorFragment.listView.setVisibility(View.GONE);
                            honorFragment.hintView.setVisibility(View.VISIBLE);
                            honorFragment.hintView.setText("暂无数据");
                        }
                    } catch (Exception e) {

                    } finally {
                        honorFragment.writeLock.unlock();
                    }
                }
                break;

            // Any honors already listed stay, and the error is dropped. Otherwise the hint shows
            // the message and is enabled, so its click listener can retry.
            case HonorFragment.MSG_TIMEOUT:
                if (honorFragment.honorList != null && honorFragment.honorList.size() != 0) {
                    return;
                }
                honorFragment.listView.setVisibility(View.GONE);
                honorFragment.hintView.setVisibility(View.VISIBLE);
                honorFragment.hintView.setText("网络超时 点我重试");
                honorFragment.hintView.setEnabled(true);
                break;

            case HonorFragment.MSG_REQUEST_FAILED:
                if (honorFragment.honorList != null && honorFragment.honorList.size() != 0) {
                    return;
                }
                honorFragment.listView.setVisibility(View.GONE);
                honorFragment.hintView.setVisibility(View.VISIBLE);
                honorFragment.hintView.setText("获取失败 检查网络");
                honorFragment.hintView.setEnabled(true);
                break;

            // Shown whenever it is sent, even over a filled list.
            case HonorFragment.MSG_EMPTY:
                honorFragment.listView.setVisibility(View.GONE);
                honorFragment.hintView.setVisibility(View.VISIBLE);
                honorFragment.hintView.setText("暂无数据");
                honorFragment.hintView.setEnabled(true);
                break;

            case HonorFragment.MSG_CACHE_LOADED:
                honorFragment.writeLock.lock();
                try {
                    List<HonorInfo> list = (List<HonorInfo>) msg.obj;
                    if (list != null && list.size() > 0) {
                        for (int i=0;i<list.size();i++){
                            try {
                                // Each item's image name is turned into a drawable id; an item
                                // whose lookup throws is kept without an id.
                                int resId = AppUtil.getDrawableId(honorFragment.getContext(),""+list.get(i).getImg());
                                list.get(i).setResId(resId);
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        honorFragment.listView.setVisibility(View.VISIBLE);
                        honorFragment.hintView.setVisibility(View.INVISIBLE);
                        if (honorFragment.honorList==null){
                            honorFragment.honorList = new ArrayList<>();
                        }
                        honorFragment.honorList.addAll(list);
                        // Advances the read offset by the rows received, for example from 10 to 20
                        // for a full page of 10.
                        honorFragment.offset=honorFragment.offset+list.size();
                    }
                    if (honorFragment.honorList != null && honorFragment.honorList.size() > 0) {
                        honorFragment.listView.setVisibility(View.VISIBLE);
                        honorFragment.hintView.setVisibility(View.INVISIBLE);
                        Collections.sort(honorFragment.honorList, honorFragment.timeComparator);
                        honorFragment.adapter.setHonors(honorFragment.honorList);
                    } else {
                        honorFragment.listView.setVisibility(View.GONE);
                        honorFragment.hintView.setVisibility(View.VISIBLE);
                        honorFragment.hintView.setText("暂无数据");
                    }
                } catch (Exception e) {

                } finally {
                    // Cleared in finally, so local paging can resume even if applying the page
                    // threw.
                    honorFragment.loadingLocal = false;
                    honorFragment.writeLock.unlock();
                }
                break;

            case HonorFragment.MSG_NEW_ITEMS:
                List<HonorInfo> list = (List<HonorInfo>) msg.obj;
                // An empty push does nothing. The returns inside this switch leave handleMessage,
                // and the finally block still releases the lock.
                if (list == null || list.size() <= 0) {
                    return;
                }
                honorFragment.writeLock.lock();
                try {
                    if (honorFragment.honorList != null && honorFragment.honorList.size() > 0) {
                        // ids holds every hid the comparator has seen, so it stands for the items
                        // already sorted into honorList.
                        HashSet<String> ids = honorFragment.timeComparator.getIds();
                        if (ids != null && ids.size() > 0) {
                            for (HonorInfo bean : list) {
                                String tid = bean.getHid();
                                // Items are saved as they are checked. At the first already-listed
                                // id the loop stops, and the list is rebuilt from the table
                                // starting at offset 0 instead of merging.
                                DatabaseUtil.saveOrUpdateHonor(bean, honorFragment.isCurrentPage());
                                if (ids.contains(tid)) {
                                    // 如果有重复的id，放弃list中新添的元素，直接重头查询一遍本地数据库
                                    honorFragment.offset = 0;
                                    honorFragment.countLocalHonors();
                                    honorFragment.loadFirstPage();
                                    return;
                                }
                            }
                        }
                        // 本地列表没有重复元素
                        honorFragment.totalCount += list.size();
                        honorFragment.offset += list.size();
                        honorFragment.honorList.addAll(0, list);
                        Collections.sort(honorFragment.honorList, honorFragment.timeComparator);
                        honorFragment.adapter.setHonors(honorFragment.honorList);
                    } else {
                        // 本地没有数据，重头查询
                        for (HonorInfo bean : list) {
                            DatabaseUtil.saveOrUpdateHonor(bean, honorFragment.isCurrentPage());
                        }
                        honorFragment.offset = 0;
                        honorFragment.countLocalHonors();
                        honorFragment.loadFirstPage();
                    }
                    honorFragment.countUnread(HonorInfo.class);
                } finally {
                    honorFragment.writeLock.unlock();
                }
                break;

            // Lets postRefresh queue its task again and refreshes the unread count.
            case HonorFragment.MSG_RESET_FLAG:
                honorFragment.refreshPosted = false;
                honorFragment.countUnread(HonorInfo.class);
                break;

            // Sent by scheduleReload after switchDelay.
            case HonorFragment.MSG_RELOAD:
                honorFragment.loadFirstPage();
            default:
        }
    }
}

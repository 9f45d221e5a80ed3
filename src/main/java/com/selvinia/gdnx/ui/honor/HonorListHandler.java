/*
 * Applies the results of honor loading to the list screen, keyed by message code. A code either
 * triggers a refresh, shows a hint when no rows are loaded yet, or merges a batch of HonorInfo
 * into the screen's shared honors list. Every branch that changes honors holds the screen's
 * writeLock. It then sorts with the screen's comparator and hands the whole list to the adapter.
 * offset grows by each merged batch; totalCount grows only for batches from the network.
 */
package com.selvinia.gdnx.ui.honor;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.selvinia.gdnx.bean.sql.HonorInfo;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

class HonorListHandler extends WeakRefHandler {
    final HonorList honorList;

    HonorListHandler(final HonorList honorList, final Context context) {
        super(context);
        this.honorList = honorList;
    }

    @Override
    public void handleMessage(final Message msg) {
        // Codes with no case here are ignored.
        switch (msg.what) {
            case HonorList.MSG_UPDATE: {
                this.honorList.refreshHonors();
                break;
            }
            // Failure hints replace the list only when no rows are loaded yet; a failure while
            // rows are shown leaves them on screen.
            case HonorList.MSG_LOAD_FAIL: {
                if (this.honorList.honors == null || this.honorList.honors.size() == 0) {
                    this.honorList.listView.setVisibility(View.INVISIBLE);
                    this.honorList.hintView.setVisibility(View.VISIBLE);
                    // The hint reads "no data yet", and the hint view is enabled again.
                    this.honorList.hintView.setText("暂无数据");
                    this.honorList.hintView.setEnabled(true);
                    break;
                }
                break;
            }
            case HonorList.MSG_NET_FAILURE: {
                if (this.honorList.honors == null || this.honorList.honors.size() == 0) {
                    this.honorList.listView.setVisibility(View.INVISIBLE);
                    this.honorList.hintView.setVisibility(View.VISIBLE);
                    // The hint asks the user to check the network.
                    this.honorList.hintView.setText("获取失败 检查网络");
                    this.honorList.hintView.setEnabled(true);
                    break;
                }
                break;
            }
            case HonorList.MSG_TIMEOUT: {
                if (this.honorList.honors == null || this.honorList.honors.size() == 0) {
                    this.honorList.listView.setVisibility(View.INVISIBLE);
                    this.honorList.hintView.setVisibility(View.VISIBLE);
                    // The hint reports a network timeout and invites a tap to retry.
                    this.honorList.hintView.setText("网络超时 点我重试");
                    this.honorList.hintView.setEnabled(true);
                    break;
                }
                break;
            }
            case HonorList.MSG_LOAD_SUCCESS: {
                // loading is cleared on this message even when the batch turns out to be empty.
                this.honorList.loading = false;
                final List<HonorInfo> list = (List<HonorInfo>)msg.obj;
                if (list != null && list.size() > 0) {
                    this.honorList.listView.setVisibility(View.VISIBLE);
                    this.honorList.hintView.setVisibility(View.GONE);
                    // Every change to honors in this handler is made under writeLock.
                    this.honorList.writeLock.lock();
                    try {
                        if (list != null && list.size() > 0) {
                            this.honorList.totalCount += list.size();
                            // Example: with 20 rows shown and offset 20, a batch of 10 raises
                            // offset to 30 and totalCount by 10.
                            this.honorList.offset += list.size();
                            ++this.honorList.unusedCount;
                            if (this.honorList.honors == null) {
                                this.honorList.honors = new ArrayList<HonorInfo>();
                            }
                            this.honorList.honors.addAll(list);
                        }
                        if (this.honorList.honors == null || this.honorList.honors.size() <= 0) {
                            this.honorList.listView.setVisibility(View.INVISIBLE);
                            this.honorList.hintView.setVisibility(View.VISIBLE);
                            this.honorList.hintView.setText("暂无数据");
                            break;
                        }
                        this.honorList.listView.setVisibility(View.VISIBLE);
                        this.honorList.hintView.setVisibility(View.GONE);
                        Collections.sort(this.honorList.honors, this.honorList.comparator);
                        this.honorList.adapter.setHonors(this.honorList.honors);
                        // A break inside the try still runs the finally block, so the lock is
                        // released on every path.
                        break;
                    }
                    finally {
                        this.honorList.writeLock.unlock();
                    }
                }
                break;
            }
            // Honors pushed in from outside: they are prepended and merged when rows already
            // exist, otherwise the screen recounts and reloads.
            case HonorList.MSG_HONORS_ADDED: {
                final List<HonorInfo> list2 = (List<HonorInfo>)msg.obj;
                if (list2 != null && list2.size() > 0) {
                    this.honorList.writeLock.lock();
                    try {
                        Label_1102: {
                            if (this.honorList.honors != null && this.honorList.honors.size() > 0) {
                                final HashSet<String> ids = this.honorList.comparator.getHidSet();
                                if (ids != null && ids.size() > 0) {
                                    for (final HonorInfo honorInfo : list2) {
                                        final String hid = honorInfo.getHid();
                                        // Each honor is saved before the hid check. The loop stops
                                        // at the first known hid, so entries after it are not
                                        // saved here.
                                        this.honorList.saveOrUpdateHonor(honorInfo);
                                        // an already known honor: reload everything from the start
                                        if (ids.contains(hid)) {
                                            this.honorList.offset = 0;
                                            this.honorList.loadTotalCount();
                                            this.honorList.refreshHonors();
                                            break Label_1102;
                                        }
                                    }
                                }
                                // With no known hid the batch counts as new rows. Example: with
                                // offset 20 and 2 new honors, offset becomes 22, and both go to
                                // the front before the sort.
                                this.honorList.totalCount += list2.size();
                                this.honorList.offset += list2.size();
                                this.honorList.honors.addAll(0, list2);
                                Collections.sort(this.honorList.honors, this.honorList.comparator);
                                this.honorList.adapter.setHonors(this.honorList.honors);
                            }
                            else {
                                // With no rows loaded yet, the batch is not inserted directly;
                                // offset restarts at 0 and the screen recounts and reloads.
                                this.honorList.offset = 0;
                                this.honorList.loadTotalCount();
                                this.honorList.refreshHonors();
                            }
                        }
                        break;
                    }
                    finally {
                        this.honorList.writeLock.unlock();
                    }
                }
                break;
            }
            // A page read from local storage: each row gets its drawable id from its img value,
            // then the rows are appended.
            case HonorList.MSG_LOCAL_PAGE: {
                this.honorList.writeLock.lock();
                try {
                    final List<HonorInfo> list3 = (List<HonorInfo>)msg.obj;
                    if (list3 != null && list3.size() > 0) {
                        for (int i = 0; i < list3.size(); ++i) {
                            // Concatenating with "" turns the img value into a string, so a null
                            // img becomes the text null.
                            final int drawableId = AppUtil.getDrawableId(this.honorList, "" + list3.get(i).getImg());
                            list3.get(i).setResId(drawableId);
                        }
                        this.honorList.listView.setVisibility(View.VISIBLE);
                        this.honorList.hintView.setVisibility(View.INVISIBLE);
                        if (this.honorList.honors == null) {
                            this.honorList.honors = new ArrayList<HonorInfo>();
                        }
                        this.honorList.honors.addAll(list3);
                        // Only offset advances for local pages; totalCount stays as it was.
                        this.honorList.offset += list3.size();
                    }
                    if (this.honorList.honors == null || this.honorList.honors.size() <= 0) {
                        this.honorList.listView.setVisibility(View.INVISIBLE);
                        this.honorList.hintView.setVisibility(View.VISIBLE);
                        this.honorList.hintView.setText("暂无数据");
                    }
                    else {
                        this.honorList.listView.setVisibility(View.VISIBLE);
                        this.honorList.hintView.setVisibility(View.INVISIBLE);
                        Collections.sort(this.honorList.honors, this.honorList.comparator);
                        this.honorList.adapter.setHonors(this.honorList.honors);
                    }
                }
                finally {
                    this.honorList.writeLock.unlock();
                }
                break;
            }
        }
    }
}

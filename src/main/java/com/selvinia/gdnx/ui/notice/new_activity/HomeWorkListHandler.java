/*
 * Handles a homework list response for a fixed loadMode. On success each HomeWorkBean gets its _id
 * copied into hid and its receipt and read fields stored as Gson JSON strings, then goes to
 * saveOrUpdateHomeWork. Works for which that returns false are posted as MSG_LIST_SUCCESS, and any
 * true result clears refreshable. A bad status or an empty list clears loading and posts MSG_EMPTY
 * only in loadMode 1, so other modes leave the screen as it is.
 */
package com.selvinia.gdnx.ui.notice.new_activity;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.HomeWorkListReceiveBean;
import com.selvinia.gdnx.bean.sql.HomeWorkBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;

import com.google.gson.Gson;

import java.util.ArrayList;

class HomeWorkListHandler extends QGHttpHandler<HomeWorkListReceiveBean> {
    final HomeWorkActivity activity;
    final int loadMode;

    HomeWorkListHandler(HomeWorkActivity activity, Context context, int loadMode) {
        super(context);
        this.activity = activity;
        this.loadMode = loadMode;
    }

    @Override
    public void onNetWorkFailure() {
        // loading is cleared here on failure, on a non-1 status and on an empty list. On success,
        // HomeWorkHandler case 0 clears it.
        this.activity.loading = false;
        this.activity.mHandler.sendEmptyMessage(HomeWorkActivity.MSG_FAILURE);
    }

    @Override
    public void onNetWorkTimeOut() {
        this.activity.loading = false;
        this.activity.mHandler.sendEmptyMessage(HomeWorkActivity.MSG_TIMEOUT);
    }

    @Override
    public void onGetDataSuccess(HomeWorkListReceiveBean bean) {
        if (bean == null || bean.status != 1) {
            this.activity.loading = false;
            if (this.loadMode == 1) {
                this.activity.mHandler.sendEmptyMessage(HomeWorkActivity.MSG_EMPTY);
                return;
            }
            return;
        }
        // noLocalData is cleared once the status is 1, even if the list then turns out to be
        // empty.
        this.activity.noLocalData = false;
        if (bean.list == null || bean.list.size() <= 0) {
            this.activity.loading = false;
            if (this.loadMode == 1) {
                this.activity.mHandler.sendEmptyMessage(HomeWorkActivity.MSG_EMPTY);
                return;
            }
            return;
        }
        ArrayList<HomeWorkBean> unsaved = new ArrayList<>();
        Gson gson = new Gson();
        for (int i = 0; i < bean.list.size(); i++) {
            HomeWorkBean work = bean.list.get(i);
            // hid is the key that HomeWorkHandler matches against the comparator's id set.
            work.setHid(work._id);
            work.setReceipts(gson.toJson(work.receipt));
            work.setReads(gson.toJson(work.read));
            // With 12 received and all 12 saved, an empty list is posted, and HomeWorkHandler then
            // only clears loading.
            if (DatabaseUtil.saveOrUpdateHomeWork(work, true)) {
                this.activity.refreshable = false;
            } else {
                unsaved.add(work);
            }
        }
        Message.obtain(this.activity.mHandler, HomeWorkActivity.MSG_LIST_SUCCESS, unsaved).sendToTarget();
    }
}

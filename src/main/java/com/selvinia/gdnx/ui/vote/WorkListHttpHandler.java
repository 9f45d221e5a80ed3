/*
 * Callback for one page of works: success passes the data, the page fixed at construction and the
 * code 2 to handleWorkList, while failure or timeout sends message 4 to the activity's mHandler.
 */
package com.selvinia.gdnx.ui.vote;

import android.content.Context;

import com.selvinia.gdnx.bean.PxWorkListRec;
import com.selvinia.gdnx.http.QGHttpHandler;

class WorkListHttpHandler extends QGHttpHandler<PxWorkListRec> {
    final PxObjectActivity activity;
    final int page;

    WorkListHttpHandler(PxObjectActivity activity, Context context, boolean isdialog, int page) {
        super(context, isdialog);
        this.activity = activity;
        this.page = page;
    }

    public void onGetDataSuccess(PxWorkListRec data) {
        this.activity.handleWorkList(data, this.page, 2);
    }

    public void onNetWorkFailure() {
        this.activity.mHandler.sendEmptyMessage(4);
    }

    public void onNetWorkTimeOut() {
        this.activity.mHandler.sendEmptyMessage(4);
    }
}

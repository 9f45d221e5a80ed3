/*
 * HTTP callback for the PxListActivity list request: on success it passes data.list and the
 * activity's current pageNumber to processNetData.
 */
package com.selvinia.gdnx.ui.vote;

import android.content.Context;

import com.selvinia.gdnx.bean.PxListBeanRec;
import com.selvinia.gdnx.http.QGHttpHandler;

class PxListHttpHandler extends QGHttpHandler<PxListBeanRec> {
    final PxListActivity activity;

    PxListHttpHandler(PxListActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    public void onGetDataSuccess(PxListBeanRec data) {
        // pageNumber is read when the response arrives, not when the request was sent, so it must
        // not change while a request is pending.
        this.activity.processNetData(data.list, this.activity.pageNumber);
    }

    /**
     * Failure and timeout both post MSG_RESET to the activity handler.
     */
    public void onNetWorkFailure() {
        this.activity.mHandler.sendEmptyMessage(PxListActivity.MSG_RESET);
    }

    public void onNetWorkTimeOut() {
        this.activity.mHandler.sendEmptyMessage(PxListActivity.MSG_RESET);
    }
}

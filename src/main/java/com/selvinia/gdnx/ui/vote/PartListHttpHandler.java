/*
 * HTTP callback for a PxListBeanPartRec request: success hands the data to handleDetailResponse,
 * while network failure and timeout both send what 1 to mHandler.
 */
package com.selvinia.gdnx.ui.vote;

import android.content.Context;

import com.selvinia.gdnx.bean.PxListBeanPartRec;
import com.selvinia.gdnx.http.QGHttpHandler;

class PartListHttpHandler extends QGHttpHandler<PxListBeanPartRec> {
    final PxObjectActivity activity;

    PartListHttpHandler(PxObjectActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    public void onGetDataSuccess(PxListBeanPartRec data) {
        this.activity.handleDetailResponse(data);
    }

    public void onNetWorkFailure() {
        // Failure and timeout share one message, so the activity cannot tell them apart.
        this.activity.mHandler.sendEmptyMessage(1);
    }

    public void onNetWorkTimeOut() {
        this.activity.mHandler.sendEmptyMessage(1);
    }
}

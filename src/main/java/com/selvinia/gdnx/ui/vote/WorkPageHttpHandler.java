/*
 * Callback for a page of works that tags the result by listType: type 0 reaches handleWorkList
 * with code 4, type 1 with code 3, and any other type drops the data. Failure and timeout both
 * send message 4 to the activity's mHandler, whatever the list type.
 */
package com.selvinia.gdnx.ui.vote;

import android.content.Context;

import com.selvinia.gdnx.bean.PxWorkListRec;
import com.selvinia.gdnx.http.QGHttpHandler;

class WorkPageHttpHandler extends QGHttpHandler<PxWorkListRec> {
    final PxObjectActivity activity;
    final int listType;
    final int pageNum;

    WorkPageHttpHandler(PxObjectActivity activity, Context context, boolean isdialog, int listType, int pageNum) {
        super(context, isdialog);
        this.activity = activity;
        this.listType = listType;
        this.pageNum = pageNum;
    }

    public void onGetDataSuccess(PxWorkListRec data) {
        if (this.listType == 0)
            this.activity.handleWorkList(data, this.pageNum, 4);
        if (this.listType == 1)
            this.activity.handleWorkList(data, this.pageNum, 3);
    }

    public void onNetWorkFailure() {
        this.activity.mHandler.sendEmptyMessage(4);
    }

    public void onNetWorkTimeOut() {
        this.activity.mHandler.sendEmptyMessage(4);
    }
}

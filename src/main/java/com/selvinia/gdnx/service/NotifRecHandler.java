/*
 * Receives a notification fetch. On success it removes the request's nid from the NTONeedSaveData
 * singleton and hands the bean to a NotifDispatchThread, which uses this handler's service and
 * syncFlag to save each item. The nid is removed before that thread checks the status, so a non-1
 * status also drops it. A timeout or network failure leaves the nid in place.
 */
package com.selvinia.gdnx.service;

import android.content.Context;

import com.selvinia.gdnx.bean.NTONeedSaveData;
import com.selvinia.gdnx.bean.NotifRecBean;
import com.selvinia.gdnx.http.QGHttpHandler;

/**
 * fetchNotification 请求结果回调
 */
class NotifRecHandler extends QGHttpHandler<NotifRecBean> {

    final XwgService service;
    final String nid;
    final boolean syncFlag;

    NotifRecHandler(XwgService service, Context context, boolean isdialog, String nid, boolean sync) {
        super(context, isdialog);
        this.service = service;
        this.nid = nid;
        this.syncFlag = sync;
    }

    @Override
    public void onGetDataSuccess(NotifRecBean data) {
        NTONeedSaveData.getInstance().removeNid(nid);
        new NotifDispatchThread(this, data).start();
    }

    @Override
    public void onNetWorkTimeOut() {

    }

    @Override
    public void onNetWorkFailure() {

    }


}

/*
 * Turns the honor-list HTTP response into messages for the list screen's handler. Timeouts and
 * network failures clear the loading flag and post MSG_TIMEOUT or MSG_NET_FAILURE. A successful
 * response with rows prepares each HonorInfo and stores it through saveOrUpdateHonor. It then
 * posts the rest as MSG_LOAD_SUCCESS, and the handler clears loading when it processes that
 * message.
 */
package com.selvinia.gdnx.ui.honor;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.HonorListBean;
import com.selvinia.gdnx.bean.HonorReceiver;
import com.selvinia.gdnx.bean.sql.HonorInfo;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

class HonorListHttpHandler extends QGHttpHandler<HonorListBean> {
    final HonorList honorList;

    HonorListHttpHandler(final HonorList honorList, final Context context) {
        super(context);
        this.honorList = honorList;
    }

    @Override
    public void onNetWorkTimeOut() {
        this.honorList.loading = false;
        this.honorList.mHandler.sendEmptyMessage(HonorList.MSG_TIMEOUT);
    }

    @Override
    public void onNetWorkFailure() {
        this.honorList.loading = false;
        this.honorList.mHandler.sendEmptyMessage(HonorList.MSG_NET_FAILURE);
    }

    @Override
    public void onGetDataSuccess(final HonorListBean honorListBean) {
        // Only status 1 counts as success; a null bean or any other status clears loading at once.
        if (honorListBean != null && honorListBean.status == 1) {
            final List<HonorInfo> list = honorListBean.list;
            if (list != null && list.size() > 0) {
                final ArrayList<HonorInfo> list2 = new ArrayList<HonorInfo>();
                final com.google.gson.Gson gson = new com.google.gson.Gson();
                for (int i = 0; i < honorListBean.list.size(); ++i) {
                    final HonorInfo honorInfo = honorListBean.list.get(i);
                    // hid is copied from _id. The receiver list is kept as Gson JSON, which the
                    // detail screen later parses back from getHonorReceivers.
                    honorInfo.setHid(honorInfo.get_id());
                    honorInfo.setReceiveTime(System.currentTimeMillis());
                    final int drawableId = AppUtil.getDrawableId(this.honorList, "" + honorInfo.getImg());
                    honorInfo.setResId(drawableId);
                    final List<HonorReceiver> data = honorInfo.getData();
                    final String receiversJson = gson.toJson(data);
                    honorInfo.setHonorReceivers(receiversJson);
                    // An honor for which saveOrUpdateHonor returns true sets hasMore to false and
                    // is left out of the batch. Example: of 10 honors with 3 such returns, 7 are
                    // posted.
                    if (this.honorList.saveOrUpdateHonor(honorInfo)) {
                        this.honorList.hasMore = false;
                    }
                    else {
                        list2.add(honorInfo);
                    }
                }
                // list2 is posted even when it is empty, so the handler still clears loading.
                Message.obtain(this.honorList.mHandler, HonorList.MSG_LOAD_SUCCESS, list2).sendToTarget();
                return;
            }
        }
        else {
            this.honorList.loading = false;
        }
        // Reached for a null or failing bean or an empty list. Only a first-page failure asks for
        // the no-data hint.
        if (this.honorList.pageNumber == 1) {
            this.honorList.mHandler.sendEmptyMessage(HonorList.MSG_LOAD_FAIL);
        }
    }
}

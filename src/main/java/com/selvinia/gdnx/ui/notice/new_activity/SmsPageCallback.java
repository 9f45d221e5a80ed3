/*
 * Handles the response to one SMS page request. A timeout or failure only sends MSG_TIMEOUT or
 * MSG_NETWORK_FAILURE. A status-1 response saves each row and forwards the rows that saveSms
 * reports false for, after filterNewSms, as MSG_SERVER_DATA with the first-page flag in the
 * bundle. An empty or failed response sends MSG_NO_DATA, but only for page 1.
 */
package com.selvinia.gdnx.ui.notice.new_activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.selvinia.gdnx.bean.SmsListRecBean;
import com.selvinia.gdnx.bean.sql.SmsBean;
import com.selvinia.gdnx.http.QGHttpHandler;

import java.util.ArrayList;
import java.util.List;

class SmsPageCallback extends QGHttpHandler<SmsListRecBean> {
    final boolean firstPageFlag;
    final int pageNo;
    final ShortMessageActivity activity;

    SmsPageCallback(ShortMessageActivity act, Context ctx, boolean showDialog, boolean firstPageFlag, int pageNo){
        super(ctx, showDialog);
        this.activity = act;
        this.firstPageFlag = firstPageFlag;
        this.pageNo = pageNo;
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.mHandler.sendEmptyMessage(ShortMessageActivity.MSG_TIMEOUT);
    }

    @Override
    public void onNetWorkFailure() {
        activity.mHandler.sendEmptyMessage(ShortMessageActivity.MSG_NETWORK_FAILURE);
    }

    @Override
    public void onGetDataSuccess(SmsListRecBean data) {
        if (data != null && data.status == 1) {

            // Any status-1 response, even one with an empty list, marks the activity as not empty.
            activity.isEmpty = false;
            List<SmsBean> list = data.list;

            if (list != null && list.size() > 0) {

                List<SmsBean> newlist = new ArrayList<SmsBean>();
                for (int i = 0; i < data.list.size(); i++) {
                    SmsBean bean = data.list.get(i);
                    // Each row is stamped with the current time before it is saved.
                    bean.setReceivetime(System.currentTimeMillis());
                    // A true result from saveSms turns canLoadMore off and keeps the row out of
                    // newlist. Example: three rows where only the second returns true leaves
                    // canLoadMore false and rows one and three in newlist before filtering.
                    boolean flag = activity.saveSms(bean, false);
                    if (flag){
                        activity.canLoadMore = false;
                    }else {
                        newlist.add(bean);
                    }
                }
                newlist = activity.filterNewSms(newlist);

                Message msg = Message.obtain();
                msg.what = ShortMessageActivity.MSG_SERVER_DATA;
                msg.obj = newlist;
                Bundle bundle = new Bundle();
                bundle.putBoolean("firstpagefirstfragment",firstPageFlag);
                msg.setData(bundle);
                activity.mHandler.sendMessage(msg);



            } else {
                // Empty pages after the first send no message.
                if (pageNo == 1) {
                    activity.mHandler.sendEmptyMessage(ShortMessageActivity.MSG_NO_DATA);
                }
            }

        } else {
            if (pageNo ==1) {
                activity.mHandler.sendEmptyMessage(ShortMessageActivity.MSG_NO_DATA);
            }
        }
    }

}

/*
 * Handles one paged SMS response. A timeout or failure steps currentPage back by one, clears
 * autoReloadOnConnect and sends MSG_TIMEOUT or MSG_NETWORK_FAILURE. A response first sets
 * autoReloadOnConnect; with status 1 it also records the server total and saves the rows. For page
 * 1, every cached SMS is deleted before the new rows are saved, so that page replaces the cache.
 */
package com.selvinia.gdnx.ui.notice.new_activity;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.SmsListRecBean;
import com.selvinia.gdnx.bean.sql.SmsBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;

import java.util.ArrayList;
import java.util.List;

class SmsPageHandler extends QGHttpHandler<SmsListRecBean> {
    final ShortMessageActivity activity;

    SmsPageHandler(ShortMessageActivity act, Context ctx, boolean showDialog){
        super(ctx, showDialog);
        activity = act;
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.currentPage--;
        activity.autoReloadOnConnect = false;
        activity.mHandler.sendEmptyMessage(ShortMessageActivity.MSG_TIMEOUT);
    }

    @Override
    public void onNetWorkFailure() {
        activity.currentPage--;
        activity.autoReloadOnConnect = false;
        activity.mHandler.sendEmptyMessage(ShortMessageActivity.MSG_NETWORK_FAILURE);
    }

    @Override
    public void onGetDataSuccess(SmsListRecBean data) {
        activity.autoReloadOnConnect = true;
        if (data != null && data.status == 1) {

            activity.totalCount = data.total;
            activity.isEmpty = false;
            List<SmsBean> list = data.list;

            if (list != null && list.size() > 0) {
                if (activity.currentPage == 1) {
                    DatabaseUtil.deleteAllSms();
                }
                List<SmsBean> newlist = new ArrayList<SmsBean>();
                for (int i = 0; i < data.list.size(); i++) {
                    SmsBean bean = data.list.get(i);
                    bean.setReceivetime(System.currentTimeMillis());
                    // Unlike SmsPageCallback, the result of saveSms is ignored here, and every row
                    // goes to newlist without filtering.
                    activity.saveSms(bean, false);
                    newlist.add(bean);
                }
                Message.obtain(activity.mHandler,ShortMessageActivity.MSG_SERVER_DATA, newlist)
                        .sendToTarget();

            } else {
                // An empty list or a bad status hides the footer. On page 1 it also empties the
                // cache and sends MSG_NO_DATA; later pages send nothing.
                activity.hideFooter();
                if (activity.currentPage == 1) {
                    DatabaseUtil.deleteAllSms();
                    activity.mHandler.sendEmptyMessage(ShortMessageActivity.MSG_NO_DATA);
                }
            }

        } else {
            activity.hideFooter();
            if (activity.currentPage ==1) {
                DatabaseUtil.deleteAllSms();
                activity.mHandler.sendEmptyMessage(ShortMessageActivity.MSG_NO_DATA);
            }
        }
    }

}

/*
 * Receives the server's reply to a request for a further announcement page and reports back by
 * setting the activity's fields and posting codes to its mHandler. Failures mark the network as
 * down, step pageIndex back and post a timeout or failure code. A reply with status 1 records the
 * remote total, stores each bean and posts the batch for appending. When pageIndex is 1, stored
 * announcements are cleared before the new page is saved.
 */
package com.selvinia.gdnx.ui.notice.new_activity;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.BannounceListResultBean;
import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;

import java.util.ArrayList;

class BannounceLoadMoreHandler extends QGHttpHandler<BannounceListResultBean> {

    final BannounceActivity activity;

    BannounceLoadMoreHandler(BannounceActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.refreshing = false;
        activity.networkOk = false;
        // pageIndex is lowered before the message is sent, so the handler sees the new value. A
        // failed request at pageIndex 1 leaves 0, and the handler then loads every stored row
        // instead.
        activity.pageIndex--;
        activity.mHandler.sendEmptyMessage(BannounceActivity.MSG_TIMEOUT);
    }

    @Override
    public void onNetWorkFailure() {
        activity.refreshing = false;
        activity.networkOk = false;
        activity.pageIndex--;
        activity.mHandler.sendEmptyMessage(BannounceActivity.MSG_NETWORK_FAILURE);
    }

    @Override
    public void onGetDataSuccess(BannounceListResultBean entity) {
        activity.networkOk = true;
        if (entity != null && entity.status == 1) {
            // remoteTotal is taken from the reply only when status is 1.
            activity.remoteTotal = entity.total;
            activity.dbEmpty = false;

            if (activity.pageIndex == 1)
                DatabaseUtil.deleteAllBannounces();

            if (entity.list != null && entity.list.size() > 0) {// 上拉刷新 加载服务器数据

                ArrayList<BannounceBean> newlist = new ArrayList<BannounceBean>();
                new com.google.gson.Gson();

                for (int i = 0; i < entity.list.size(); i++) {
                    BannounceBean bean = entity.list.get(i);
                    // The server's _id is copied into bannounce_id before saving; the handler's
                    // duplicate checks compare getBannounce_id.
                    bean.setBannounce_id(bean._id);
                    DatabaseUtil.saveOrUpdateBannounce(bean, true);
                    newlist.add(bean);
                }

                // Sent as MSG_MORE_DATA, which appends without advancing pageIndex again.
                Message.obtain(activity.mHandler, BannounceActivity.MSG_MORE_DATA, newlist).sendToTarget();
            } else {// 加载完毕
                // An empty page hides the footer; on page 1 the table is cleared and the handler's
                // no-data branch runs.
                activity.hideFooter();

                activity.refreshing = false;
                if (activity.pageIndex == 1) {
                    DatabaseUtil.deleteAllBannounces();
                    activity.mHandler.sendEmptyMessage(BannounceActivity.MSG_NO_DATA);
                }
            }
        } else {
            activity.hideFooter();
            activity.refreshing = false;
            if (activity.pageIndex == 1) {
                DatabaseUtil.deleteAllBannounces();
                activity.mHandler.sendEmptyMessage(BannounceActivity.MSG_NO_DATA);
            }
        }
    }

}

/*
 * Receives the server's reply to a refresh request. Every bean is saved, and those the save
 * reports as already existing are left out of the batch posted as MSG_SERVER_DATA. A failure only
 * clears refreshing and posts a timeout or failure code, leaving pageIndex unchanged.
 */
package com.selvinia.gdnx.ui.notice.new_activity;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.BannounceListResultBean;
import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;

import java.util.ArrayList;

class BannounceRefreshHandler extends QGHttpHandler<BannounceListResultBean> {

    final BannounceActivity activity;
    /**
     * Decides only whether an empty or non-1-status reply posts MSG_NO_DATA; only the value 1
     * does.
     */
    final int loadType;

    BannounceRefreshHandler(BannounceActivity activity, Context context, int loadType) {
        super(context);
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.refreshing = false;
        activity.mHandler.sendEmptyMessage(BannounceActivity.MSG_TIMEOUT);
    }

    @Override
    public void onNetWorkFailure() {
        activity.refreshing = false;
        activity.mHandler.sendEmptyMessage(BannounceActivity.MSG_NETWORK_FAILURE);
    }

    @Override
    public void onGetDataSuccess(BannounceListResultBean entity) {
        if (entity != null && entity.status == 1) {
            // dbEmpty is cleared on any status-1 reply, even one with an empty list.
            activity.dbEmpty = false;
            if (entity.list != null && entity.list.size() > 0) {
                ArrayList<BannounceBean> newlist = new ArrayList<BannounceBean>();
                new com.google.gson.Gson();
                for (int i = 0; i < entity.list.size(); i++) {
                    BannounceBean bean = entity.list.get(i);
                    bean.setBannounce_id(bean._id);
                    // A true result means the bean was already stored, and any such bean turns
                    // canLoadMore off. If all beans existed, the posted list is empty and the
                    // handler's MSG_SERVER_DATA branch then only clears refreshing.
                    boolean isExist = DatabaseUtil.saveOrUpdateBannounce(bean, true);
                    if (isExist) {
                        activity.canLoadMore = false;
                    } else {
                        newlist.add(bean);
                    }
                }

                Message.obtain(activity.mHandler, BannounceActivity.MSG_SERVER_DATA, newlist).sendToTarget();
                return;
            }
        }
        // Reached on a non-1 status or an empty list.
        activity.refreshing = false;
        if (loadType == 1) {
            activity.mHandler.sendEmptyMessage(BannounceActivity.MSG_NO_DATA);
        }
    }

}

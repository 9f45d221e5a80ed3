/*
 * Handles a page of notices fetched from the server, using the activity's current page rather than
 * a fixed index. A timeout or failure clears flagL and pendingReload, steps page back and sends an
 * error message. On status 1 with a non-empty list, page 1 first empties the local table, then
 * every notice is saved and all of them are forwarded as MSG_SERVER_DATA. An empty list or a non-1
 * status hides the footer.
 */
package com.selvinia.gdnx.ui.notice;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.NotifyActivityListResultBean;
import com.selvinia.gdnx.bean.sql.NotifyActivityBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.AnnounceNotifier;
import com.selvinia.gdnx.util.DatabaseUtil;

import java.util.ArrayList;

class NotifyActivityPageHandler extends QGHttpHandler<NotifyActivityListResultBean> {

    final NotifyActivityMoreActivity activity;

    NotifyActivityPageHandler(NotifyActivityMoreActivity activity, Context context, boolean isDialog) {
        super(context, isDialog);
        this.activity = activity;
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.flagL = false;
        activity.pendingReload = false;
        activity.page--;
        activity.mHandler.sendEmptyMessage(NotifyActivityMoreActivity.MSG_TIMEOUT);
    }

    @Override
    public void onNetWorkFailure() {
        activity.flagL = false;
        activity.pendingReload = false;
        activity.page--;
        activity.mHandler.sendEmptyMessage(NotifyActivityMoreActivity.MSG_NETWORK_FAILURE);
    }

    @Override
    public void onGetDataSuccess(NotifyActivityListResultBean content) {
        // pendingReload is set before the status check, so it ends up true after any reply,
        // including a null or failed one.
        activity.pendingReload = true;
        if (null != content && content.status == 1) {
            activity.dbEmpty = false;
            // The footer is shown as soon as the status is 1, and is hidden again below if the
            // list turns out empty.
            activity.serverTotal = content.total;
            activity.showFooter();
            if (null != content.list && content.list.size() > 0) {
                if (activity.page == 1) {
                    // Clearing the table before saving page 1 means no earlier notices survive a
                    // fresh first page.
                    DatabaseUtil.deleteAllNotifyActivities();
                    AnnounceNotifier.getInstance().notifyActivitiesLoaded(content.list);
                }
                ArrayList<NotifyActivityBean> newList = new ArrayList<>();
                new com.google.gson.Gson();
                for (int k = 0; k < content.list.size(); k++) {
                    NotifyActivityBean _n = content.list.get(k);
                    _n.setNaId(_n._id);
                    // The save result is ignored here, unlike in NotifyActivityLoadHandler, so
                    // notices that were already stored are forwarded too.
                    DatabaseUtil.saveOrUpdateNotifyActivity(_n, true);
                    newList.add(_n);
                }
                Message.obtain(activity.mHandler, NotifyActivityMoreActivity.MSG_SERVER_DATA, newList)
                        .sendToTarget();
                return;
            } else {
                activity.hideFooter();
            }
        } else {
            activity.flagL = false;
            activity.hideFooter();
        }
        // An empty or failed first page also empties the local table and sends MSG_NO_DATA.
        if (activity.page == 1) {
            DatabaseUtil.deleteAllNotifyActivities();
            activity.mHandler.sendEmptyMessage(NotifyActivityMoreActivity.MSG_NO_DATA);
        }
    }
}

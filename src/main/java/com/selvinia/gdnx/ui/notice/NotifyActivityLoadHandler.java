/*
 * Handles one page of notices fetched from the server, with pageIndex fixed when the handler is
 * built. A timeout or failure clears flagL, steps page back by one and sends an error message. On
 * status 1 with a non-empty list, each notice is saved or updated locally and only those not
 * reported as existing are forwarded as MSG_SERVER_DATA. A first page is also announced through
 * AnnounceNotifier.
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

class NotifyActivityLoadHandler extends QGHttpHandler<NotifyActivityListResultBean> {

    final NotifyActivityMoreActivity activity;
    final int pageIndex;

    NotifyActivityLoadHandler(NotifyActivityMoreActivity activity, Context context, boolean isDialog, int page) {
        super(context, isDialog);
        this.activity = activity;
        this.pageIndex = page;
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.flagL = false;
        activity.page--;
        activity.mHandler.sendEmptyMessage(NotifyActivityMoreActivity.MSG_TIMEOUT);
    }

    @Override
    public void onNetWorkFailure() {
        activity.flagL = false;
        activity.page--;
        activity.mHandler.sendEmptyMessage(NotifyActivityMoreActivity.MSG_NETWORK_FAILURE);
    }

    @Override
    public void onGetDataSuccess(NotifyActivityListResultBean content) {
        if (null != content && content.status == 1) {
            activity.dbEmpty = false;
            if (null != content.list && content.list.size() > 0) {
                // Only page 1 is announced; this uses the fixed pageIndex, not the activity's
                // current page.
                if (pageIndex == 1) {
                    AnnounceNotifier.getInstance().notifyActivitiesLoaded(content.list);
                }
                ArrayList<NotifyActivityBean> newList = new ArrayList<>();
                new com.google.gson.Gson();
                for (int k = 0; k < content.list.size(); k++) {
                    NotifyActivityBean _n = content.list.get(k);
                    // The server _id is copied into naId before each save.
                    _n.setNaId(_n._id);
                    boolean isExist = DatabaseUtil.saveOrUpdateNotifyActivity(_n, true);
                    // A true result from the save leaves that notice out of newList and sets
                    // hasMore false for the whole page. Example: for three notices where only the
                    // second returns true, newList holds the first and third and hasMore is false.
                    if (isExist) {
                        activity.hasMore = false;
                    } else {
                        newList.add(_n);
                    }
                }
                // newList can be empty and is still sent as MSG_SERVER_DATA.
                Message.obtain(activity.mHandler, NotifyActivityMoreActivity.MSG_SERVER_DATA, newList)
                        .sendToTarget();
                return;
            }
        }
        activity.flagL = false;
        // Reached on a non-1 status or an empty list; flagL is cleared in both cases.
        if (pageIndex == 1) {
            // Only a first page with no data reports MSG_NO_DATA; a later page sends no message
            // here.
            activity.mHandler.sendEmptyMessage(NotifyActivityMoreActivity.MSG_NO_DATA);
        }
    }
}

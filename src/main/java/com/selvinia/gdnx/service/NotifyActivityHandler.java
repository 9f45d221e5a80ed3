/*
 * Handles the notify-activity list response. On status 1 it copies each item's _id into its naId
 * and stores it through DatabaseUtil.saveOrUpdateNotifyActivity. The items for which that call
 * returned false go to AnnounceNotifier.notifyActivitiesLoaded, and, unlike the announcement,
 * honor and score handlers, it clears no shared NeedSaveData buffer.
 */
package com.selvinia.gdnx.service;

import android.content.Context;

import com.selvinia.gdnx.bean.NotifyActivityListResultBean;
import com.selvinia.gdnx.bean.sql.NotifyActivityBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.AnnounceNotifier;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.DatabaseUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

class NotifyActivityHandler extends QGHttpHandler<NotifyActivityListResultBean> {

     NotifyActivityHandler(XwgService service,Context context) {
        super(context);
        this.service = service;
    }
    final XwgService service;

    public void onNetWorkTimeOut() {
    }


    public void onNetWorkFailure() {
    }

    public void onGetDataSuccess(NotifyActivityListResultBean result) {
        // A null result or any status other than 1 ends the call with nothing saved.
        if (result == null || result.status != 1) {
            return;
        }

        List<NotifyActivityBean> annList = result.list;
        if (annList != null && annList.size() > 0) {

            ArrayList<NotifyActivityBean> newlist = new ArrayList<NotifyActivityBean>();

            Gson gson = new Gson();
            for (int i = 0; i < result.list.size(); i++) {
                NotifyActivityBean notifyActivityBean = result.list.get(i);
                notifyActivityBean.setNaId(notifyActivityBean._id);
                // Saving runs inline in this callback, one item at a time in list order, and the
                // returned boolean decides which items are reported as new.
                boolean existed = DatabaseUtil.saveOrUpdateNotifyActivity(notifyActivityBean,false);
                if (!existed) {
                    newlist.add(notifyActivityBean);
                }
            }

            if (newlist.size() > 0) {
                AppLog.logWarn("mira recann has run from service zhenshifan");

                AnnounceNotifier.getInstance().notifyActivitiesLoaded(newlist);

            }

        }
    }
}

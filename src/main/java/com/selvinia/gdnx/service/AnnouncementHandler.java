/*
 * Handles the announcement-list HTTP response. On status 1 it clears the shared AnnNeedSaveData
 * buffer, copies each item's _id into its bannounce id and saves the item through
 * XwgService.saveBannounce. The items whose save returned false go to AnnounceNotifier in one
 * batch, while timeouts and failures are ignored.
 */
package com.selvinia.gdnx.service;

import android.content.Context;

import com.selvinia.gdnx.bean.AnnNeedSaveData;
import com.selvinia.gdnx.bean.BannounceListResultBean;
import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.AnnounceNotifier;
import com.selvinia.gdnx.util.AppLog;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

class AnnouncementHandler extends QGHttpHandler<BannounceListResultBean> {

     AnnouncementHandler(XwgService service,Context context) {
        super(context);
        this.service = service;
    }
    final XwgService service;

    public void onNetWorkTimeOut() {
    }


    public void onNetWorkFailure() {
    }

    public void onGetDataSuccess(BannounceListResultBean result) {
        // A null result or any status other than 1 returns before the shared buffer is cleared.
        if (result == null || result.status != 1) {
            return;
        }

        AnnNeedSaveData.getInstance().clear();

        List<BannounceBean> annList = result.list;
        if (annList != null && annList.size() > 0) {

            ArrayList<BannounceBean> newlist = new ArrayList<BannounceBean>();

            Gson gson = new Gson();
            for (int i = 0; i < result.list.size(); i++) {
                BannounceBean ann = result.list.get(i);
                ann.setBannounce_id(ann._id);

                boolean result2 = service.saveBannounce(ann);

                if (!result2) {

                    newlist.add(ann);

                }
            }

            // Observers get no call when every save returned true, so an empty list is never
            // delivered.
            if (newlist.size() > 0) {
                AppLog.logWarn("mira recann has run from service zhenshifan");

                AnnounceNotifier.getInstance().notifyAnnouncesLoaded(newlist);

            }

        }
    }
}

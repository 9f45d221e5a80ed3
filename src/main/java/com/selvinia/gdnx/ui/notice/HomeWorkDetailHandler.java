/*
 * Handles the server reply for one homework's detail. Status -1 deletes the local record and tells
 * HomeWorkSubject the hid is gone. Status 1 with an item replaces the activity's bean, stores it
 * both in the local table and in HomeWorkSubject, and then sends message 0. Any other non-null
 * reply, including status 1 without an item, only toasts the server message if there is one. A
 * null reply, a timeout or a network failure does nothing.
 */
package com.selvinia.gdnx.ui.notice;

import android.content.Context;

import com.selvinia.gdnx.bean.HomeworkResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.HomeWorkSubject;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class HomeWorkDetailHandler extends QGHttpHandler<HomeworkResultBean> {

    final HomeWorkDetail activity;

    HomeWorkDetailHandler(HomeWorkDetail activity, Context context) {
        super(context);
        this.activity = activity;

    }

    @Override
    public void onNetWorkTimeOut() {

    }

    @Override
    public void onGetDataSuccess(HomeworkResultBean content) {
        if (content != null) {
            if (content.status == -1) {
                activity.homeWorkBean.delete();
                HomeWorkSubject.getInstance()
                        .deleteHomeWork(activity.homeWorkBean.getHid());
            } else {
                if (content.status == 1) {
                    if (content.item != null) {
                        // The old hid is copied onto the new item before the swap, so updateAll
                        // below matches the row that was loaded.
                        content.item.setHid(activity.homeWorkBean.getHid());
                        activity.homeWorkBean = content.item;
                        if (null != activity.homeWorkBean.medias && activity.homeWorkBean.medias.size() > 0) {
                            // medias is stored as Gson JSON text in the media field. When the list
                            // is null or empty, media keeps whatever value the item arrived with.
                            activity.homeWorkBean.setMedia(new com.google.gson.Gson().toJson(content.item.medias));
                        }
                        activity.homeWorkBean.updateAll("hid=?", activity.homeWorkBean.getHid());
                        HomeWorkSubject.getInstance().saveHomeWork(activity.homeWorkBean);
                        activity.mHandler.sendEmptyMessage(0);
                        return;
                    }
                }
                if (!StringUtil.isEmpty(content.message)) {
                    ToastUtil.show(activity.getApplicationContext(), content.message);
                }
            }
        }
    }

    @Override
    public void onNetWorkFailure() {

    }
}

/*
 * Handles the homework-list HTTP response. On status 1 it clears the HomNeedSaveData singleton,
 * then prepares each returned HomeWorkBean and passes it to the service's saveHomework. Beans for
 * which saveHomework returns false are collected and sent to HomeWorkSubject observers in one
 * batch. Null data, other statuses, timeouts and network failures do nothing.
 */
package com.selvinia.gdnx.service;

import android.content.Context;

import com.selvinia.gdnx.bean.HomNeedSaveData;
import com.selvinia.gdnx.bean.HomeWorkListReceiveBean;
import com.selvinia.gdnx.bean.sql.HomeWorkBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.HomeWorkSubject;

import java.util.ArrayList;
import java.util.List;

class HomeWorkListHandler extends QGHttpHandler<HomeWorkListReceiveBean> {

    final XwgService service;

    HomeWorkListHandler(XwgService service, Context context) {
        super(context);
        this.service = service;

    }

    @Override
    public void onNetWorkTimeOut() {
    }

    @Override
    public void onNetWorkFailure() {
    }

    @Override
    public void onGetDataSuccess(HomeWorkListReceiveBean data) {
        if (data == null) {
            return;
        }
        if (data.status == 1) {//返回数据成功
            HomNeedSaveData.getInstance().clear();
            List<HomeWorkBean> list = data.list;
            if (list != null && list.size() > 0) {
                ArrayList<HomeWorkBean> newlist = new ArrayList<HomeWorkBean>();
                com.google.gson.Gson gson = new com.google.gson.Gson();
                for (int i = 0; i < data.list.size(); i++) {
                    HomeWorkBean bean = data.list.get(i);
                    // The hid and the Gson JSON strings of receipt and read are set before the
                    // save, so saveHomework receives them already filled in.
                    bean.setHid(bean._id);
                    bean.setReceipts(gson.toJson(bean.receipt));
                    bean.setReads(gson.toJson(bean.read));
                    boolean flag = service.saveHomework(bean);
                    if (!flag) {
                        newlist.add(bean);
                    }
                }
                // Observers are called only when at least one save returned false, so a run where
                // every save returns true notifies no one.
                if (newlist.size() > 0) {
                    HomeWorkSubject.getInstance().notifyHomeWorkList(newlist);
                }
            }
        }
    }
}

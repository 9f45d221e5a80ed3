/*
 * Handles the honor-list response. On status 1 it clears HonorNeedSaveData and fills each
 * HonorInfo with its id, its receive time, a drawable id and a JSON copy of its receivers. Each
 * item is saved through XwgService.saveHonor, and the items whose save returned false go to
 * HonorSubject, while timeouts and failures do nothing.
 */
package com.selvinia.gdnx.service;

import android.content.Context;

import com.selvinia.gdnx.bean.HonorListBean;
import com.selvinia.gdnx.bean.HonorNeedSaveData;
import com.selvinia.gdnx.bean.HonorReceiver;
import com.selvinia.gdnx.bean.sql.HonorInfo;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.HonorSubject;
import com.selvinia.gdnx.util.AppUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

class HonorHandler extends QGHttpHandler<HonorListBean> {

     HonorHandler(XwgService service, Context context) {
        super(context);
        this.service = service;
    }
    final XwgService service;


    public void onNetWorkTimeOut() {
    }


    public void onNetWorkFailure() {
    }

    public void onGetDataSuccess(HonorListBean result) {
        if (result == null || result.status != 1) {
            return;
        }

        HonorNeedSaveData.getInstance().clear();

        List<HonorInfo> honorList = result.list;

        if (honorList != null && honorList.size() > 0) {

            ArrayList<HonorInfo> newHonorList = new ArrayList<HonorInfo>();

            Gson gson = new Gson();

            for (int i = 0; i < result.list.size(); i++) {
                HonorInfo honorInfo = result.list.get(i);
                honorInfo.setHid(honorInfo.get_id());
                // Each item takes its own System.currentTimeMillis reading, so items in one batch
                // can differ by a few milliseconds.
                honorInfo.setReceiveTime(System.currentTimeMillis());
                try {
                    // The img value becomes a drawable name by string concatenation, so a null img
                    // is looked up as "null"; a lookup exception is printed and setResId is
                    // skipped for that item.
                    int resId = AppUtil.getDrawableId(service, "" + honorInfo.getImg());
                    honorInfo.setResId(resId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                List<HonorReceiver> honor_receiver = honorInfo.getData();
                // The receiver list is stored as a JSON string, and Gson turns a null list into
                // the text null.
                String strReceiver = gson.toJson(honor_receiver);
                honorInfo.setHonorReceivers(strReceiver);

                boolean result2 = service.saveHonor(honorInfo);
                if (!result2) {

                    newHonorList.add(honorInfo);

                }
            }

            if (newHonorList.size() > 0) {
                HonorSubject.getInstance().notifyHonorList(newHonorList);
            }

        }
    }
}

/*
 * Handles replies to the paged honor request. A timeout or network failure clears the fragment's
 * loading flag and posts the matching error message. A status 1 reply with items fills in each
 * HonorInfo, stores it, and posts as MSG_PAGE_LOADED only the items for which saveOrUpdateHonor
 * returned false.
 */
package com.selvinia.gdnx.ui.fragment;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.HonorListBean;
import com.selvinia.gdnx.bean.HonorReceiver;
import com.selvinia.gdnx.bean.sql.HonorInfo;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DatabaseUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 荣耀列表
 */

class HonorListHandler extends QGHttpHandler<HonorListBean> {

    final HonorFragment honorFragment;

    HonorListHandler(HonorFragment honorFragment, Context context) {
        super(context);
        this.honorFragment = honorFragment;
    }

    @Override
    public void onNetWorkTimeOut() {
        honorFragment.loading = false;
        honorFragment.uiHandler.sendEmptyMessage(honorFragment.MSG_TIMEOUT);
    }

    @Override
    public void onNetWorkFailure() {
        honorFragment.loading = false;
        honorFragment.uiHandler.sendEmptyMessage(honorFragment.MSG_REQUEST_FAILED);
    }

    @Override
    public void onGetDataSuccess(HonorListBean data) {
        if (data != null && data.status == 1) {
            honorFragment.tableEmpty = false;
            List<HonorInfo> l = data.list;
            if (l != null && l.size() > 0) {
                ArrayList<HonorInfo> list = new ArrayList<>();
                Gson gson = new Gson();
                for (int i = 0; i < data.list.size(); i++) {
                    HonorInfo bean = data.list.get(i);
                    // The server id becomes hid, the key that the list, the comparator and the
                    // delete code match on; the receivers are stored as a JSON string.
                    bean.setHid(bean.get_id());
                    bean.setReceiveTime(System.currentTimeMillis());
                    int resid = AppUtil.getDrawableId(honorFragment.getContext(),""+bean.getImg());
                    bean.setResId(resid);
                    List<HonorReceiver> receviers = bean.getData();
                    String receiversGson = gson.toJson(receviers);
                    bean.setHonorReceivers(receiversGson);
                    boolean flag = DatabaseUtil.saveOrUpdateHonor(bean, honorFragment.isCurrentPage());
                    // A true result clears noDuplicates and leaves the item out of the posted
                    // list.
                    if (flag) {
                        honorFragment.noDuplicates = false;
                    } else {
                        list.add(bean);
                    }
                }
                Message.obtain(honorFragment.uiHandler, honorFragment.MSG_PAGE_LOADED, list).sendToTarget();
                return;
            }
        } else {
            honorFragment.loading = false;
        }
        // Reached for a status other than 1 or an empty item list; the empty view is posted only
        // while pageIndex is 1.
        if (honorFragment.pageIndex == 1) {
            // 第一次获取数据就为空，那么界面只能显示空界面
            honorFragment.uiHandler.sendEmptyMessage(honorFragment.MSG_EMPTY);
        }
    }
}

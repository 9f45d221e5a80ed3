/*
 * Fills PanDirFileListActivity's pans list from a list reply and then pushes that list to the
 * adapter. Network timeout and failure only show a toast and leave the current list untouched.
 */
package com.selvinia.gdnx.ui.pan;

import android.content.Context;

import com.selvinia.gdnx.bean.PanListResultBean;
import com.selvinia.gdnx.bean.sql.PanBeanNew;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

class  PanDirListHandler extends QGHttpHandler<PanListResultBean> {

    PanDirListHandler(PanDirFileListActivity activity, Context context, boolean isdialog, boolean isReturnString) {
        super(context, isdialog, isReturnString);
        this.activity = activity;
    }

    final PanDirFileListActivity activity;

    @Override
    public void onNetWorkTimeOut() {

        ToastUtil.showToast(activity, "网络连接超时，请重试");

    }

    @Override
    public void onNetWorkFailure() {

        ToastUtil.showToast(activity, "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onGetDataSuccess(PanListResultBean datas) {

        // Clearing comes before the null check, so every successful reply replaces the old
        // contents. For example, a reply with three files and no dirs leaves pans empty.
        activity.pans.clear();

        if (datas != null) {
            List<PanBeanNew> list = datas.list;
            if (list != null && list.size() > 0) {

                // only directories are listed
                for (int i = 0; i < datas.list.size(); i++) {
                    PanBeanNew panBeanNew = datas.list.get(i);
                    if(!StringUtil.isEmpty(panBeanNew.getFiletype())&& panBeanNew.getFiletype().equals("dir")){
                        // Copies the server _id into pan_id on each kept entry, so both fields
                        // hold the same value for every listed directory.
                        panBeanNew.setPan_id(panBeanNew._id);
                        activity.pans.add(panBeanNew);
                    }
                }

            }

        }

        // The adapter is updated on every reply, so an emptied list is shown too.
        activity.adapter.setBeans(activity.pans);
        activity.adapter.notifyDataSetChanged();

    }

    @Override
    public void onGetDataSuccess(String result) {
        // Passes the raw-string reply straight to QGHttpHandler's own handling.
        super.onGetDataSuccess(result);
    }
}

/*
 * Handles the homework list response by writing into the activity's shared fields (initialLoaded,
 * noLocalData, total, loading, page) and the local database. A non-empty successful page is
 * flattened, saved and posted to mHandler. An empty or failed first page clears stored homework
 * and posts MSG_EMPTY. Network failure and timeout roll page back by one.
 */
package com.selvinia.gdnx.ui.notice.new_activity;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.HomeWorkListReceiveBean;
import com.selvinia.gdnx.bean.sql.HomeWorkBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;

import java.util.ArrayList;
import java.util.List;

class HomeWorkResponseHandler extends QGHttpHandler<HomeWorkListReceiveBean> {
    final HomeWorkActivity activity;

    HomeWorkResponseHandler(HomeWorkActivity activity, Context applicationContext) {
        super(applicationContext);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(HomeWorkListReceiveBean result) {
        // Set on any delivered response, even an empty or failed-status one; only the two network
        // callbacks reset it to false.
        activity.initialLoaded = true;
        if (result != null && result.status == 1) {
            activity.noLocalData = false;
            activity.total = result.total;
            if (result.list != null && result.list.size() > 0) {
                // Page 1 replaces the stored set, so old rows are deleted before the new ones are
                // saved; later pages only add or update.
                if (activity.page == 1) {
                    DatabaseUtil.deleteAllHomeWorks();
                }
                List<HomeWorkBean> newlist = new ArrayList<HomeWorkBean>();
                com.google.gson.Gson gson = new com.google.gson.Gson();
                for (int i = 0; i < result.list.size(); i++) {
                    HomeWorkBean homeWorkBean = result.list.get(i);
                    // Copies _id into hid and serialises receipt and read to JSON strings in
                    // receipts and reads before saving.
                    homeWorkBean.setHid(homeWorkBean._id);
                    homeWorkBean.setReceipts(gson.toJson(homeWorkBean.receipt));
                    homeWorkBean.setReads(gson.toJson(homeWorkBean.read));
                    DatabaseUtil.saveOrUpdateHomeWork(homeWorkBean, true);// 替换单个
                    newlist.add(homeWorkBean);
                }
                // The saved batch goes to mHandler as MSG_LIST_SUCCESS, with the list as obj.
                Message.obtain(activity.mHandler, HomeWorkActivity.MSG_LIST_SUCCESS, newlist).sendToTarget();
            } else {
                // 没有新数据
                activity.hideFooter();
                // Unlike the non-empty branch, which leaves loading unchanged, this branch hides
                // the footer and clears loading itself.
                activity.loading = false;
                if (activity.page == 1) {
                    // 全部删除
                    DatabaseUtil.deleteAllHomeWorks();
                    activity.mHandler.sendEmptyMessage(HomeWorkActivity.MSG_EMPTY);
                }
            }
        } else {
            // A null result or a status other than 1 is handled the same way as an empty list.
            activity.hideFooter();
            activity.loading = false;
            if (activity.page == 1) {
                // 全部删除
                DatabaseUtil.deleteAllHomeWorks();
                activity.mHandler.sendEmptyMessage(HomeWorkActivity.MSG_EMPTY);
            }
        }
    }

    @Override
    public void onNetWorkFailure() {
        activity.initialLoaded = false;
        activity.loading = false;
        // page steps back by one, so 3 becomes 2. Failure sends MSG_FAILURE and timeout sends
        // MSG_TIMEOUT.
        activity.page--;
        activity.mHandler.sendEmptyMessage(HomeWorkActivity.MSG_FAILURE);
    }


    @Override
    public void onNetWorkTimeOut() {
        activity.initialLoaded = false;
        activity.loading = false;
        activity.page--;
        activity.mHandler.sendEmptyMessage(HomeWorkActivity.MSG_TIMEOUT);
    }
}

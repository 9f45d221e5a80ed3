/*
 * Loads one page of collected campaigns for MyCollectListActivity and reports the outcome to its
 * mHandler as messages. A non-empty page is written to the local database and sent as
 * MSG_DATA_LOADED with the list. A null or empty first page clears the stored collected campaigns
 * and sends MSG_EMPTY. Network failure and timeout become MSG_FAILURE and MSG_TIMEOUT.
 */
package com.selvinia.gdnx.ui.person;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.CompaignListRecBean;
import com.selvinia.gdnx.bean.sql.CompaignBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;

import java.util.ArrayList;
import java.util.List;

class CampaignCollectHandler extends QGHttpHandler<CompaignListRecBean> {

    final MyCollectListActivity activity;

    CampaignCollectHandler(MyCollectListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(CompaignListRecBean data) {
        if (data != null) {
            List<CompaignBean> results = data.list;
            if (results != null && results.size() > 0) {
                // totalCount is updated only from a non-empty page, so an empty later page keeps
                // the earlier total.
                activity.totalCount = data.total;
                List listData = new ArrayList<>();
                for (CompaignBean result : data.list) {
                    // Copies the server _id into cid before the record is saved.
                    result.setCid(result._id);
                    DatabaseUtil.saveOrUpdateCompaign(result);
                    listData.add(result);
                }
                Message.obtain(activity.mHandler, MyCollectListActivity.MSG_DATA_LOADED, listData)
                        .sendToTarget();
                return;
            }
        }
        // An empty result on a page after the first sends no message and clears nothing.
        if (activity.pageIndex == 1) {
            //没有结果，清空
            DatabaseUtil.clearCompaignCollected();
            Message.obtain(activity.mHandler, MyCollectListActivity.MSG_EMPTY).sendToTarget();
        }
    }

    @Override
    public void onNetWorkFailure() {
        Message.obtain(activity.mHandler, MyCollectListActivity.MSG_FAILURE)
                .sendToTarget();
    }

    @Override
    public void onNetWorkTimeOut() {
        Message.obtain(activity.mHandler, MyCollectListActivity.MSG_TIMEOUT)
                .sendToTarget();
    }

}

/*
 * Handles one server reply for a page of honors, writing its results straight into HonorActivity's
 * fields and messages. On timeout or failure it clears loadingFlag and networkReady, steps pageNo
 * back and posts an error message. A reply with status 1 sets totalRecords; each honor in a
 * non-empty list is filled in, saved through DatabaseUtil and collected, and the batch is posted
 * as MSG_SERVER_DATA. An empty or unsuccessful reply hides the footer and, on page 1, deletes
 * stored honors and posts MSG_NO_DATA.
 */
package com.selvinia.gdnx.ui.notice.new_activity;

import android.content.Context;
import android.os.Message;

import com.google.gson.Gson;
import com.selvinia.gdnx.bean.HonorListBean;
import com.selvinia.gdnx.bean.HonorReceiver;
import com.selvinia.gdnx.bean.sql.HonorInfo;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DatabaseUtil;

import java.util.ArrayList;
import java.util.List;

class HonorLoadMoreHandler extends QGHttpHandler<HonorListBean> {
    final HonorActivity activity;
    HonorLoadMoreHandler(HonorActivity activity,Context cxt) {
        super(cxt);
        this.activity = activity;
    }
    @Override
    public void onNetWorkTimeOut()
    {
        activity.loadingFlag = false;
        activity.networkReady = false;
        // pageNo is stepped back one so that the page that failed is the one asked for on the next
        // attempt.
        activity.pageNo--;
        activity.mHandler.sendEmptyMessage(HonorActivity.MSG_TIMEOUT);
    }

    @Override
    public void onNetWorkFailure() {
        activity.loadingFlag = false;
        activity.networkReady = false;
        activity.pageNo--;
        activity.mHandler.sendEmptyMessage(HonorActivity.MSG_NETWORK_FAILURE);
    }

    @Override
    public void onGetDataSuccess(HonorListBean data) {
        activity.networkReady = true;
        if (data != null 
            && data.status == 1){
            activity.totalRecords = data.total;
            activity.dbEmpty = false;
            List<HonorInfo> list = data.list;
            if(list !=null && list.size()>0){
                List<HonorInfo> newlist = new ArrayList<HonorInfo>();
                // On page 1 the stored honors are deleted before saving, so rows the server no
                // longer returns do not stay cached.
                if(activity.pageNo == 1){
                    DatabaseUtil.deleteAllHonors();
                }
                HonorInfo bean;
                Gson gson = new Gson();
                for (int i = 0; i < data.list.size(); i++) {
                    bean = data.list.get(i);
                    bean.setHid(bean.get_id());
                    bean.setReceiveTime(System.currentTimeMillis());
                    try {
                        // "" + getImg() turns the value into a string; if the lookup throws, resId
                        // stays unset and the honor is still saved.
                        int resid = AppUtil.getDrawableId(activity, "" + bean.getImg());
                        bean.setResId(resid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    List<HonorReceiver> receviers = bean.getData();
                    // Receivers are kept as one JSON string on the honor row.
                    String receiversGson = gson.toJson(receviers);
                    bean.setHonorReceivers(receiversGson);
                    DatabaseUtil.saveOrUpdateHonor(bean, true);
                    newlist.add(bean);
                }
                Message.obtain(activity.mHandler,HonorActivity.MSG_SERVER_DATA,newlist).sendToTarget();
            }else{
                // An empty later page keeps what is stored and only stops loading.
                activity.hideFooter();
                activity.loadingFlag = false;
                if(activity.pageNo == 1){
                    DatabaseUtil.deleteAllHonors();
                    activity.mHandler.sendEmptyMessage(HonorActivity.MSG_NO_DATA);
                }
            }
        }else{
            activity.hideFooter();
            activity.loadingFlag = false;
            if(activity.pageNo == 1){
                DatabaseUtil.deleteAllHonors();
                activity.mHandler.sendEmptyMessage(HonorActivity.MSG_NO_DATA);
            }
        }
    }
}

/*
 * Receives the server reply for a page of honor records and turns it into messages for the
 * activity's handler. Each returned record gets its hid from _id, a receive time of now, a
 * drawable id and its receiver list as a JSON string, and is then saved to the database. Records
 * whose save call returns false are passed on in MSG_SERVER_DATA. A reply without records ends
 * loading and, only in mode 1, reports MSG_NO_DATA.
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

/**
 * 获取荣誉列表
 */
class HonorListHandler extends QGHttpHandler<HonorListBean> {

    @Override
    public void onNetWorkTimeOut() {
        // Clears loadingFlag. MSG_TIMEOUT then shows the timeout and, on the first page, the local
        // fallback.
        activity.loadingFlag = false;
        activity.mHandler.sendEmptyMessage(HonorActivity.MSG_TIMEOUT);
    }

    @Override
    public void onNetWorkFailure() {
        // Clears loadingFlag. MSG_NETWORK_FAILURE then shows the failure and, on the first page,
        // the local fallback.
        activity.loadingFlag = false;
        activity.mHandler.sendEmptyMessage(HonorActivity.MSG_NETWORK_FAILURE);
    }

    @Override
    public void onGetDataSuccess(HonorListBean result) {
        // Only status 1 counts as success; a null result, another status or an empty list all fall
        // through to the no-data path below.
        if (result != null && result.status == 1) {
            activity.dbEmpty = false;
            List<HonorInfo> honorInfos = result.list;
            if (honorInfos != null && honorInfos.size() > 0) {
                ArrayList<HonorInfo> newlist = new ArrayList<>();
                HonorInfo honorBean;
                // One Gson instance is reused for every record in the reply.
                Gson gson = new Gson();
                for (int i = 0; i < result.list.size(); i++) {
                    honorBean = result.list.get(i);
                    honorBean.setHid(honorBean.get_id());
                    // The receive time comes from the local clock while parsing, so records from
                    // one reply get nearly the same value.
                    honorBean.setReceiveTime(System.currentTimeMillis());
                    try{
                        int img = AppUtil.getDrawableId(activity, honorBean.getImg() + "");
                        honorBean.setResId(img);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    //获取到名单信息
                    List<HonorReceiver> receviers = honorBean.getData();
                    //将列表转换成字符串
                    String receiversGson = gson.toJson(receviers);
                    //将名单字符串存入荣誉信息
                    honorBean.setHonorReceivers(receiversGson);
                    //将荣誉信息存入数据库
                    boolean flag = DatabaseUtil.saveOrUpdateHonor(honorBean, true);
                    // A true result from the save clears hasMore, and that record is left out of
                    // newlist.
                    if (flag) {
                        activity.hasMore = false;
                    } else {
                        newlist.add(honorBean);
                    }
                }
                // Sent even when newlist is empty. MSG_SERVER_DATA then only clears loadingFlag.
                Message.obtain(activity.mHandler, HonorActivity.MSG_SERVER_DATA, newlist).sendToTarget();
                return;
            }
        }
        // On this path loadingFlag is cleared here, because no MSG_SERVER_DATA is sent to do it.
        activity.loadingFlag = false;
        if (mode == 1) {
            activity.mHandler.sendEmptyMessage(HonorActivity.MSG_NO_DATA);
        }
    }

    //请求模式
    final int mode;
    //类对象
    final HonorActivity activity;

    //有参构造方法
    HonorListHandler(HonorActivity activity , Context context, int mode) {
        super(context);
        this.activity = activity;
        this.mode = mode;
    }

}

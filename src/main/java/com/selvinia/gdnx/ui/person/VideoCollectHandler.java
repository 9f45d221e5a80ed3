/*
 * Loads one page of collected videos for MyCollectListActivity in the same way as the campaign
 * handler. A non-empty page is saved to the local database and sent to mHandler as
 * MSG_DATA_LOADED. A null or empty first page clears the stored collected videos and sends
 * MSG_EMPTY. Network failure or timeout send MSG_FAILURE or MSG_TIMEOUT.
 */
package com.selvinia.gdnx.ui.person;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.VideoListBean;
import com.selvinia.gdnx.bean.sql.VideoBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;

import java.util.ArrayList;
import java.util.List;

class VideoCollectHandler extends QGHttpHandler<VideoListBean> {

    final MyCollectListActivity activity;

    VideoCollectHandler(MyCollectListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(VideoListBean data) {
        if (data != null) {
            List<VideoBean> results = data.list;
            if (results != null && results.size() > 0) {
                // totalCount changes only on a non-empty page, so an empty later page keeps the
                // earlier total.
                activity.totalCount = data.total;
                List listData = new ArrayList<>();
                for (VideoBean result : data.list) {
                    // Copies the server _id into video_id before the record is saved.
                    result.setVideo_id(result._id);
                    DatabaseUtil.saveOrUpdateVideo(result);
                    listData.add(result);
                }
                Message.obtain(activity.mHandler, MyCollectListActivity.MSG_DATA_LOADED, listData)
                        .sendToTarget();
                return;
            }
        }
        // An empty page after the first sends no message and clears nothing.
        if (activity.pageIndex == 1) {
            DatabaseUtil.clearVideoCollected();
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

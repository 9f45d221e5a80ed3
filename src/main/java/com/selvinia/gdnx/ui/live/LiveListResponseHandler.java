/*
 * Turns the live-list network reply for one page into messages on the activity's handler. Network
 * failures, timeouts and replies whose status is not 1 send MODE_ERROR. A status-1 reply with
 * entries is saved and published by a task posted to that handler.
 */
package com.selvinia.gdnx.ui.live;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.LiveListRecBean;
import com.selvinia.gdnx.bean.sql.LiveBean;
import com.selvinia.gdnx.http.QGHttpHandler;

import org.litepal.LitePal;

//监听网络请求的处理事件
class LiveListResponseHandler extends QGHttpHandler<LiveListRecBean> {
    final LiveListActivity activity;
    /**
     * The requested page. It decides whether the stored lives are wiped and is passed on in arg1.
     */
    final int page;

    LiveListResponseHandler(LiveListActivity activity, Context context, int page) {
        super(context);
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onNetWorkFailure() {
        activity.mHandler.sendEmptyMessage(LiveListActivity.MODE_ERROR);
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.mHandler.sendEmptyMessage(LiveListActivity.MODE_ERROR);
    }

    @Override
    public void onGetDataSuccess(LiveListRecBean recv) {
        if (recv != null && recv.status == 1) {
            if(page == 1){
                // A first-page reply clears every stored LiveBean before saving, even when its
                // list is empty.
                LitePal.deleteAll(LiveBean.class);
            }
            if(recv.list != null && recv.list.size() > 0) {
                activity.mHandler.post(new LiveListDataTask(this, recv));
            }else{
                // An empty list sends what 3 with the page in arg1 and a null obj instead of
                // posting the save task.
                Message.obtain(activity.mHandler, 3, page, -1, null).sendToTarget();
            }
        } else {
            // Failures and non-1 statuses send MODE_ERROR, which only resets the refresh state.
            activity.mHandler.sendEmptyMessage(LiveListActivity.MODE_ERROR);
        }
    }
}

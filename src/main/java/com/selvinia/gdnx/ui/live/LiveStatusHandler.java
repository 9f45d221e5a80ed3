/*
 * Handles a live-status reply. A non-null reply with no item refreshes the status view and resumes
 * the playback check. Anything else, a null reply included, sends what 10003 to the player's
 * handler. Network failures and timeouts do nothing.
 */
package com.selvinia.gdnx.ui.live;

import android.content.Context;

import com.selvinia.gdnx.bean.LiveStatusResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;

//检查直播状态
class LiveStatusHandler extends QGHttpHandler<LiveStatusResultBean> {
    final LiveVideoPlayerActivity activity;

    LiveStatusHandler(LiveVideoPlayerActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNetWorkFailure() {
    }

    @Override
    public void onNetWorkTimeOut() {
    }

    @Override
    public void onGetDataSuccess(LiveStatusResultBean recv) {
        if (recv != null && recv.item == null) {
            activity.updateStatusView();
            activity.resumePlaybackCheck();
        } else {
            activity.mHandler.sendEmptyMessage(10003);
        }
    }
}

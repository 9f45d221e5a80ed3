/*
 * Handles the live detail HTTP result for LiveStreamingActivity, following the same steps
 * LiveReplayResultHandler uses for replays. Status 1 with an item and play URLs replaces liveBean
 * but keeps its lid, writes it back by lid and shows its content. Status -1 deletes liveBean, and
 * any other result shows a non-empty server message. Network failure and timeout each show a fixed
 * toast.
 */
package com.selvinia.gdnx.ui.live;

import android.content.Context;

import com.selvinia.gdnx.bean.LiveResultBean;
import com.selvinia.gdnx.bean.PlayUrlBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * 直播实时结果回调处理器
 */
class StreamingLiveResultHandler extends QGHttpHandler<LiveResultBean> {
    final LiveStreamingActivity activity;

    StreamingLiveResultHandler(LiveStreamingActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(LiveResultBean data) {
        // A null result returns at once, so no toast is shown for it.
        if(data == null) return;
        if(data.item != null&&data.status == 1) {
            if(data.item.playurl != null){
                try {
                    // Gson turns playurl into a JSON string, which is stored through setPlayurls.
                    data.item.setPlayurls(new com.google.gson.Gson().toJson(data.item.playurl).toString());
                    // The lid is copied before liveBean is replaced, because the update below
                    // matches on it.
                    data.item.setLid(this.activity.liveBean.getLid());
                    this.activity.liveBean = data.item;
                    this.activity.liveBean.updateAll("lid=?", this.activity.liveBean.getLid());
                    PlayUrlBean playurl = data.item.playurl;
                    this.activity.introFragment.setContent(this.activity.liveBean.getContent());
                }
                catch(Exception e) {
                    // An exception here only prints a stack trace, and the steps after the failing
                    // one are skipped.
                    e.printStackTrace();
                }
            }
        }
        else if(data.status == -1){
            this.activity.liveBean.delete();
        }
        else if(!StringUtil.isEmpty(data.message)) {
            ToastUtil.showToast(this.activity.getApplicationContext(), data.message);
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.showToast(this.activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.showToast(this.activity.getApplicationContext(), "网络连接超时，请重试");
    }
}

/*
 * Handles the HTTP result of a replay detail request for LiveVideoRePlayerActivity. On status 1
 * with an item and play URLs, the item replaces the activity's liveBean but keeps the old lid, is
 * written back by lid, and its content is shown in the intro fragment. On status -1 the current
 * liveBean is deleted, and on any other result a non-empty server message is shown as a toast.
 * Network failure and timeout each show a fixed toast.
 */
package com.selvinia.gdnx.ui.live;

import android.content.Context;

import com.selvinia.gdnx.bean.LiveResultBean;
import com.selvinia.gdnx.bean.PlayUrlBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * 回放视频结果回调处理器
 */
class LiveReplayResultHandler extends QGHttpHandler<LiveResultBean> {
    final LiveVideoRePlayerActivity activity;

    LiveReplayResultHandler(LiveVideoRePlayerActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(LiveResultBean liveResultBean) {
        if(liveResultBean != null&&liveResultBean.item != null&&liveResultBean.status == 1){
            // Status 1 with an item but a null playurl matches none of the branches, so nothing
            // changes.
            if(liveResultBean.item.playurl != null)
                try {
                    // Gson turns the playurl object into a JSON string, which is stored through
                    // setPlayurls.
                    liveResultBean.item.setPlayurls(new com.google.gson.Gson().toJson(liveResultBean.item.playurl).toString());
                    // The new item takes the lid of the current liveBean before replacing it. The
                    // update below matches on that lid, so this step must come first.
                    liveResultBean.item.setLid(this.activity.liveBean.getLid());
                    this.activity.liveBean = liveResultBean.item;
                    // The update is called with the where clause lid=? and the bean's own lid.
                    activity.liveBean.updateAll("lid=?", activity.liveBean.getLid());
                    PlayUrlBean playurl = liveResultBean.item.playurl;
                    this.activity.introFragment.setContent(this.activity.liveBean.getContent());
                }
                catch(Exception e) {
                    // An exception here only prints a stack trace and skips the remaining steps.
                    // For example, liveBean may already be replaced while the intro text is left
                    // as it was.
                    e.printStackTrace();
                }
        }
        else if(liveResultBean != null && liveResultBean.status == -1){
            // Reached when item is null or status is not 1. Status 1 with a null item therefore
            // falls through to the message toast instead.
            this.activity.liveBean.delete();
        }
        else if(liveResultBean != null && !StringUtil.isEmpty(liveResultBean.message)) {
            ToastUtil.showToast(activity.getApplicationContext(), liveResultBean.message);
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

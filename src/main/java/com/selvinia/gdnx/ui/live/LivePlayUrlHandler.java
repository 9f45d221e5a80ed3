/*
 * Handles the play-address reply for the live player. A status-1 reply with an item and a play URL
 * replaces the activity's liveBean and stores it, then hands the URL to the player and the content
 * to the intro fragment. Status -1 deletes the stored bean, and other statuses show the server
 * message as a toast. Network failures and timeouts only show a toast.
 */
package com.selvinia.gdnx.ui.live;

import android.content.Context;

import com.selvinia.gdnx.bean.LiveResultBean;
import com.selvinia.gdnx.bean.PlayUrlBean;
import com.selvinia.gdnx.bean.sql.LiveBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import com.google.gson.Gson;

//获取播放地址响应
class LivePlayUrlHandler extends QGHttpHandler<LiveResultBean> {
    final LiveVideoPlayerActivity activity;

    LivePlayUrlHandler(LiveVideoPlayerActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.showToast(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
    }

    @Override
    public void onGetDataSuccess(LiveResultBean recv) {
        if (recv != null && recv.item != null && recv.status == 1) {
            if (recv.item.playurl != null) {
                try {
                    // The play URL object is serialized with Gson and kept on the bean as JSON
                    // text.
                    String play_json = new Gson().toJson(recv.item.playurl).toString();
                    recv.item.setPlayurls(play_json);
                    // The reply item takes the current lid before it replaces liveBean, so
                    // updateAll matches the stored row of this live.
                    recv.item.setLid(activity.liveBean.getLid());
                    activity.liveBean = recv.item;
                    activity.liveBean.updateAll("lid=?", activity.liveBean.getLid());

                    PlayUrlBean playurl = recv.item.playurl;
                    activity.applyPlayUrl(playurl);
                    activity.introFragment.setContent(activity.liveBean.getContent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (recv == null) {
            return;
        } else if (recv.status == -1) {
            activity.liveBean.delete();
        } else {
            if (!StringUtil.isEmpty(recv.message)) {
                ToastUtil.showToast(activity.getApplicationContext(), recv.message);
            }
        }
    }
}

/*
 * Handles the HTTP result that supplies the push address for LiveStreamingActivity. A returned
 * item's url and key are joined into publishUrl and applied to the streaming profile and then to
 * the manager. Success, failure and timeout each call tickReconnectCounter, and the two failure
 * paths also show a toast.
 */
package com.selvinia.gdnx.ui.live;

import android.content.Context;

import com.selvinia.gdnx.bean.LivePublishBean;
import com.selvinia.gdnx.bean.LivePublishResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class PublishResultHandler extends QGHttpHandler<LivePublishResultBean> {
    final LiveStreamingActivity activity;

    PublishResultHandler(LiveStreamingActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(LivePublishResultBean data) {
        if(data != null){
            if(data.item != null) {
                LivePublishBean publishBean = data.item;
                // Plain concatenation with no separator added: url "a/" and key "b" give "a/b".
                this.activity.publishUrl = publishBean.url + publishBean.key;
                try {
                    // The profile takes the new URL first and is then set on the manager again. An
                    // exception from either call is swallowed, and publishUrl keeps the new value.
                    this.activity.streamingProfile.setPublishUrl(this.activity.publishUrl);
                    this.activity.streamingManager.setStreamingProfile(this.activity.streamingProfile);
                }
                catch(Exception e) {
                }
            }
        }

        // Runs even when data or item is null, so every response advances the reconnect counter.
        this.activity.tickReconnectCounter();
    }

    @Override
    public void onNetWorkFailure() {
        this.activity.tickReconnectCounter();
        ToastUtil.showToast(this.activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onNetWorkTimeOut() {
        this.activity.tickReconnectCounter();
        ToastUtil.showToast(this.activity.getApplicationContext(), "网络连接超时，请重试");
    }
}

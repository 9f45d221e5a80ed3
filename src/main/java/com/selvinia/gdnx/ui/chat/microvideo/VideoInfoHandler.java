/*
 * Takes the fetched video details and makes them the player's current video bean, but only when
 * the response has status 1 and a non-null item.
 */
package com.selvinia.gdnx.ui.chat.microvideo;

import android.content.Context;

import com.selvinia.gdnx.bean.VideoResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;

class VideoInfoHandler extends QGHttpHandler<VideoResultBean> {
    final SimpleVideoPlayer player;

    VideoInfoHandler(SimpleVideoPlayer player, Context context) {
        super(context);
        this.player = player;
    }

    @Override
    public void onNetWorkTimeOut() {

    }

    @Override
    public void onNetWorkFailure() {

    }

    @Override
    public void onGetDataSuccess(VideoResultBean bean) {

        if (bean != null && bean.status == 1 && bean.item != null) {
            // The fetched item's id is overwritten with the current bean's id, so the player keeps
            // the id it started with.
            bean.item.setVideo_id(player.videoBean.getVideo_id());
            player.videoBean = bean.item;
        }

    }
}

/*
 * Handles the server reply to a collect request sent from ShareLoveDelete. Timeout and network
 * failure only show a toast and leave the screen open. A parsed reply always ends with
 * closeActivity. The toast wording depends on outer.collectedState, which is read before
 * toggleCollectLocal runs: 1 picks the collect wording and any other value picks the
 * cancel-collect wording.
 */
package com.selvinia.gdnx.ui.share;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class CollectRequestHandler extends QGHttpHandler<StatusBean> {

    CollectRequestHandler(ShareLoveDelete shareLoveDelete, Context context, boolean isDialog) {
        super(context, isDialog);
        this.outer = shareLoveDelete;
    }

    final ShareLoveDelete outer;

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(outer.getApplicationContext(), "网络连接超时，请重试");
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(outer.getApplicationContext(), "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onGetDataSuccess(StatusBean data) {
        // A null reply counts as a failure, so the local collect state is left as it was.
        if (data != null) {
            if (data.status == 1) {
                if (outer.collectedState == 1) {
                    ToastUtil.show(outer.getApplicationContext(), "收藏成功");
                } else {
                    ToastUtil.show(outer.getApplicationContext(), "取消收藏成功");
                }
                // The local state changes only after the server confirms with status 1. Any other
                // status shows the server's message and keeps the local state.
                outer.toggleCollectLocal();
            } else {
                ToastUtil.show(outer.getApplicationContext(), data.message);
            }
        } else {
            if (outer.collectedState == 1) {
                ToastUtil.show(outer.getApplicationContext(), "收藏失败");
            } else {
                ToastUtil.show(outer.getApplicationContext(), "取消收藏失败");
            }
        }
        // This runs for every parsed reply, success or failure, but not for a timeout or a network
        // failure.
        outer.closeActivity();
    }
}

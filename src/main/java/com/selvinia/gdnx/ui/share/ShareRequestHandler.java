/*
 * Handles the server reply to a share request from ShareLoveDelete. Status 1 shows a success
 * toast. Any other status shows the server's message, or a generic failure text when that message
 * is empty. Every parsed reply closes the activity, while timeout and network failure only show a
 * toast and leave the screen open.
 */
package com.selvinia.gdnx.ui.share;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class ShareRequestHandler extends QGHttpHandler<StatusBean> {

    ShareRequestHandler(ShareLoveDelete shareLoveDelete, Context context, boolean isDialog) {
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
        if (data.status == 1) {
            ToastUtil.show(outer, "分享成功");
        } else {
            if (!StringUtil.isEmpty(data.message)) {
                ToastUtil.show(outer, data.message);
            } else {
                ToastUtil.show(outer, "操作失败");
            }
        }
        outer.closeActivity();
    }
}

/*
 * Reports the share request's result with toasts. Status 1 shows a success message, and any other
 * status shows the server's message. A timeout asks the user to retry, and a network failure shows
 * nothing.
 */
package com.selvinia.gdnx.ui.chat.microvideo;

import android.content.Context;
import android.text.TextUtils;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class ShareResultHandler extends QGHttpHandler<StatusBean> {
    final SimpleVideoPlayer player;

    ShareResultHandler(SimpleVideoPlayer player, Context context, boolean isdialog) {
        super(context, isdialog);
        this.player = player;
    }

    @Override
    public void onNetWorkTimeOut() {

        ToastUtil.showToast(player, "请求超时 请重试");

    }

    @Override
    public void onNetWorkFailure() {

    }

    @Override
    public void onGetDataSuccess(StatusBean bean) {

        if (bean.status == 1) {

            ToastUtil.showToast(player, "分享成功");

        } else {

            // If the status is not 1 and the message is empty, no toast appears at all.
            if (!TextUtils.isEmpty(bean.message)) {
                ToastUtil.showToast(player, bean.message);
            }

        }

    }
}

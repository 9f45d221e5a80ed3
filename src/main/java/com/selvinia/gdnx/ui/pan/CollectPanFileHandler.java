/*
 * Handles the server reply to a collect request from PanDirFileListActivity. A status of 1 shows a
 * toast and finishes the activity. Any other status sends message 100014 to the activity's
 * baseHandler, carrying the server's message, or a fixed failure text when that message is empty.
 * Network failure and timeout only show a toast and leave the activity open.
 */
package com.selvinia.gdnx.ui.pan;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class CollectPanFileHandler extends QGHttpHandler<StatusBean> {
    final PanDirFileListActivity activity;

    CollectPanFileHandler(PanDirFileListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(StatusBean datas) {
        // Only status 1 counts as success. Every other value, including 0 or negative ones, takes
        // the message path below.
        if (datas.status == 1) {
            ToastUtil.showToast(activity.getApplicationContext(), "收藏成功");
            activity.finish();
        } else {
            if (!StringUtil.isEmpty(datas.message)) {
                activity.baseHandler.obtainMessage(100014, datas.message).sendToTarget();
            } else {
                activity.baseHandler.obtainMessage(100014, "收藏失败").sendToTarget();
            }
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.showToast(activity, "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.showToast(activity, "网络连接超时，请重试");
    }
}

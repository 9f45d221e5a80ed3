/*
 * Handles the server reply to a copy request from PanDirFileListActivity. Status 1 shows a toast
 * and finishes the activity. Any other status posts message 100014 to baseHandler with the
 * server's message, or a fixed failure text when that message is empty. Network failure and
 * timeout only toast, so the activity stays on screen.
 */
package com.selvinia.gdnx.ui.pan;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class CopyPanFileHandler extends QGHttpHandler<StatusBean> {
    final PanDirFileListActivity activity;

    CopyPanFileHandler(PanDirFileListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(StatusBean datas) {
        if (datas.status == 1) {
            ToastUtil.showToast(activity.getApplicationContext(), "复制成功");
            activity.finish();
        } else {
            if (!StringUtil.isEmpty(datas.message)) {
                activity.baseHandler.obtainMessage(100014, datas.message).sendToTarget();
            } else {
                activity.baseHandler.obtainMessage(100014, "复制失败").sendToTarget();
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

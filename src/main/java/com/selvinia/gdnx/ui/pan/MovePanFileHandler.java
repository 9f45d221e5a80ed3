/*
 * Handles the reply to moving a file from PanDirFileListActivity. On status 1 it shows a toast,
 * tells PanSubject to refresh pan lists, then finishes the activity. Otherwise it posts message
 * 100014 to baseHandler with the server's message, or with a fixed text when the reply is null or
 * its message is empty.
 */
package com.selvinia.gdnx.ui.pan;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.PanSubject;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

 class MovePanFileHandler extends QGHttpHandler<StatusBean> {
    final PanDirFileListActivity activity;

     MovePanFileHandler(PanDirFileListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(StatusBean datas) {
        if (datas != null && datas.status == 1) {
            ToastUtil.showToast(activity.getApplicationContext(), "移动成功");
            // The refresh notice goes out before finish(), so observers are told while this
            // activity is still alive.
            PanSubject.getInstance().notifyPanListRefreshed();
            activity.finish();
        } else {
            // A null reply reaches this branch too, and the null check here keeps it on the
            // fixed-text path.
            if (datas != null && !StringUtil.isEmpty(datas.message)) {
                activity.baseHandler.obtainMessage(100014, datas.message).sendToTarget();
            } else {
                activity.baseHandler.obtainMessage(100014, "非本人创建，操作失败").sendToTarget();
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

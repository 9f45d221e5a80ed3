/*
 * Handles the status response of a restore request. Statuses 1 and -1 count as success: they show
 * a toast and notify PanSubject so pan lists refresh. Any other status shows the server message,
 * or a default failure toast when there is none. Timeouts and network failures only show a toast,
 * and every toast uses the application context of PanDirListNewActivity.
 */
package com.selvinia.gdnx.ui.pan;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.PanSubject;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class PanRestoreHandler extends QGHttpHandler<StatusBean> {
    final PanDirListNewActivity panActivity;

    PanRestoreHandler(PanDirListNewActivity panActivity, Context context, boolean isDialog) {
        super(context, isDialog);
        this.panActivity = panActivity;
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.showToast(panActivity.getApplicationContext(), "网络连接超时，请重试");
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.showToast(panActivity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onGetDataSuccess(StatusBean response) {
        if (response != null) {
            // For example, status -1 is treated like 1 and also triggers the refresh, while status
            // 0 falls through to the message branch.
            if (response.status == 1 || response.status == -1) {
                ToastUtil.showToast(panActivity.getApplicationContext(), "恢复成功");
                PanSubject.getInstance().notifyPanListRefreshed();
            } else {
                if (!StringUtil.isEmpty(response.message)) {
                    ToastUtil.showToast(panActivity.getApplicationContext(), response.message);
                } else {
                    ToastUtil.showToast(panActivity.getApplicationContext(), "恢复失败");
                }
            }
        } else {
            // A null response is reported with the same default failure toast.
            ToastUtil.showToast(panActivity.getApplicationContext(), "恢复失败");
        }
    }
}

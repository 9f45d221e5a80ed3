/*
 * Handles the server reply to a delete made from the newer directory list screen. Network timeouts
 * and failures become toasts. On success the screen stays open and the PanSubject singleton is
 * told the pan list was refreshed; on failure the server message or a generic text is shown.
 */
package com.selvinia.gdnx.ui.pan;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.PanSubject;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class PanDirListNewDeleteHandler extends QGHttpHandler<StatusBean> {
    final PanDirListNewActivity dirListNewActivity;

    PanDirListNewDeleteHandler(PanDirListNewActivity panDirListNewActivity, Context context, boolean isDialog) {
        super(context, isDialog);
        this.dirListNewActivity = panDirListNewActivity;
    }

    public void onNetWorkTimeOut() {
        ToastUtil.show(this.dirListNewActivity.getApplicationContext(), "网络连接超时，请重试");
    }

    public void onNetWorkFailure() {
        ToastUtil.show(this.dirListNewActivity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
    }

    public void onGetDataSuccess(StatusBean statusBean) {
        String toastText;
        if (statusBean != null) {
            int status = statusBean.status;
            // Status 1 and status -1 are both treated as a successful delete.
            if (status == 1 || status == -1) {
                ToastUtil.show(this.dirListNewActivity.getApplicationContext(), "删除成功");
                // The refresh notice goes out only on success, after the success toast.
                PanSubject.getInstance().notifyPanListRefreshed();
                return;
            } else if (StringUtil.isEmpty(statusBean.message)) {
                toastText = "删除失败";
            } else {
                toastText = statusBean.message;
            }
            ToastUtil.show(this.dirListNewActivity.getApplicationContext(), toastText);
            return;
        }
        ToastUtil.show(this.dirListNewActivity.getApplicationContext(), "删除失败");
    }
}

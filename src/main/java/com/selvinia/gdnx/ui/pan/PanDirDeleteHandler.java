/*
 * Handles the server reply to a delete request sent from the directory list screen. Network
 * timeouts and failures become toasts, and the returned status decides between a success toast
 * that closes the activity and a failure toast.
 */
package com.selvinia.gdnx.ui.pan;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class PanDirDeleteHandler extends QGHttpHandler<StatusBean> {
    final PanDirListActivity dirListActivity;

    PanDirDeleteHandler(PanDirListActivity panDirListActivity, Context context, boolean isDialog) {
        super(context, isDialog);
        this.dirListActivity = panDirListActivity;
    }

    public void onNetWorkTimeOut() {
        ToastUtil.show(this.dirListActivity.getApplicationContext(), "网络连接超时，请重试");
    }

    public void onNetWorkFailure() {
        ToastUtil.show(this.dirListActivity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
    }

    public void onGetDataSuccess(StatusBean statusBean) {
        String toastText;
        if (statusBean != null) {
            int status = statusBean.status;
            // Status 1 and status -1 both count as success; the toast is shown before finish() so
            // it is raised while the screen closes.
            if (status == 1 || status == -1) {
                ToastUtil.show(this.dirListActivity.getApplicationContext(), "文件删除成功");
                this.dirListActivity.finish();
                return;
            } else if (StringUtil.isEmpty(statusBean.message)) {
                toastText = "文件删除失败";
            } else {
                toastText = statusBean.message;
            }
            ToastUtil.show(this.dirListActivity.getApplicationContext(), toastText);
            return;
        }
        // A null bean also falls back to the generic failure toast.
        ToastUtil.show(this.dirListActivity.getApplicationContext(), "文件删除失败");
    }
}

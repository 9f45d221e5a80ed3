/*
 * Handles the server reply to a file delete sent from the detail screen. A status of 1 or -1
 * counts as deleted: it shows a toast, tells the shared pan subject to refresh lists and closes
 * the activity. Any other reply shows the server message or a generic failure text, and network
 * timeouts or failures show their own toast.
 */
package com.selvinia.gdnx.ui.pan;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.PanSubject;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class DeleteFileHandler extends QGHttpHandler<StatusBean> {

    final PanFileDetailActivity activity;

    DeleteFileHandler(PanFileDetailActivity activity, Context context, boolean showDialog) {
        super(context, showDialog);
        this.activity = activity;
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onGetDataSuccess(StatusBean result) {
        // Both 1 and -1 take the success path; a null result falls through to the else branch and
        // shows the generic failure text.
        if (result != null && (result.status == 1 || result.status == -1)) {
            ToastUtil.show(activity.getApplicationContext(), "删除成功");
            PanSubject.getInstance().notifyPanListRefreshed();
            activity.finish();

        } else {
            if (result != null && !StringUtil.isEmpty(result.message)) {
                ToastUtil.show(activity.getApplicationContext(), result.message);
            } else {
                ToastUtil.show(activity.getApplicationContext(), "删除失败");
            }
        }
    }
}

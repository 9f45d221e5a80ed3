/*
 * Handles the server reply to sending a written notification. Status 1 shows a success toast and
 * closes the activity. Any other status re-enables the submit button and shows a generic failure
 * toast, even if the reply carries a message. Timeout and failure both re-enable the button,
 * dismiss the popup and show a toast, and the timeout path also posts message 100007 to the
 * activity's handler.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.content.Context;

import com.selvinia.gdnx.bean.NotifRecBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class WrittenNotifySendHandler extends QGHttpHandler<NotifRecBean> {

    final WrittenNotificationTextFixActivity activity;

    WrittenNotifySendHandler(WrittenNotificationTextFixActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(NotifRecBean data) {
        PopupHelper.getInstance().runDelayed(200);
        // A null reply gets only the delayed popup call above, with no toast and no button change.
        if (data != null) {
            int status = data.getStatus();
            if (status == 1) {
                ToastUtil.showToast(activity.getApplicationContext(), "发送通知成功");
                activity.finish();
            } else {
                activity.right_mark.setEnabled(true);
                ToastUtil.showToast(activity.getApplicationContext(), "发送通知失败");
            }
        }
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.right_mark.setEnabled(true);
        activity.handler.sendEmptyMessage(100007);
        PopupHelper.getInstance().dismissPopup();
        ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
    }

    /**
     * Failure re-enables the button and dismisses the popup, as the timeout path does.
     */
    @Override
    public void onNetWorkFailure() {
        activity.right_mark.setEnabled(true);
        PopupHelper.getInstance().dismissPopup();
        ToastUtil.showToast(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
    }

}

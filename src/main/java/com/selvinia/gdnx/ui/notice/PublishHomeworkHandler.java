/*
 * Handles the publish response for the written-homework screen. Status 1 shows a sent toast and
 * finishes the activity. Any other status re-enables right_mark and shows a failure toast, and
 * both cases then call runDelayed(200) on the popup helper. Failure and timeout dismiss the popup
 * at once and post codes 100006 and 100007 to the activity's handler.
 */
package com.selvinia.gdnx.ui.notice;

import android.content.Context;

import com.selvinia.gdnx.bean.NotifRecBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class PublishHomeworkHandler extends QGHttpHandler<NotifRecBean> {

    final WrittenHomewokActivity activity;

    PublishHomeworkHandler(WrittenHomewokActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onNetWorkFailure() {
        PopupHelper.getInstance().dismissPopup();
        activity.handler.sendEmptyMessage(100006);
    }

    @Override
    public void onGetDataSuccess(NotifRecBean beans) {
        // A null response skips the toasts, finish and runDelayed, so the popup is left as it was.
        if (beans != null) {
            if (beans.getStatus() == 1) {
                ToastUtil.show(activity.getApplicationContext(),
                        "发送作业成功");
                activity.finish();
            } else {
                // Re-enabling the button lets the user send again after a rejected publish; on
                // success the activity closes instead.
                activity.right_mark.setEnabled(true);
                ToastUtil.show(activity.getApplicationContext(),
                        "发送作业失败");
            }
            PopupHelper.getInstance().runDelayed(200);
        }

    }

    @Override
    public void onNetWorkTimeOut() {
        // Timeout posts its code before dismissing the popup, while failure dismisses first and
        // then posts.
        activity.handler.sendEmptyMessage(100007);
        PopupHelper.getInstance().dismissPopup();
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
    }
}

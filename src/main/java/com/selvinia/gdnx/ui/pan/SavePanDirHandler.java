/*
 * Handles the reply to saving edits to an existing directory in CreatePanDirActivity. On status 1
 * it copies the activity's title and content into panBean and finishes. Any other status, or a
 * null reply, re-enables right_mark and shows a toast. Timeout and network failure also re-enable
 * right_mark, so the save can be tried again.
 */
package com.selvinia.gdnx.ui.pan;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class SavePanDirHandler extends QGHttpHandler<StatusBean> {

    SavePanDirHandler(CreatePanDirActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    final CreatePanDirActivity activity;

    @Override
    public void onNetWorkTimeOut() {
        activity.right_mark.setEnabled(true);
        ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
    }

    @Override
    public void onNetWorkFailure() {
        activity.right_mark.setEnabled(true);
        ToastUtil.showToast(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onGetDataSuccess(StatusBean datas) {
        if (datas != null) {
            if (datas.status == 1) {
                // On success the edited pan copies title and content, so the in-memory object
                // matches what was saved. With panBean null, a status-1 reply changes nothing
                // here.
                if (activity.panBean != null) {
                    activity.panBean.setTitle(activity.title);
                    activity.panBean.setDesc(activity.content);
                    activity.finish();
                }

            } else {
                activity.right_mark.setEnabled(true);
                // The server message is shown as it is, with no fallback text when it is empty.
                ToastUtil.showToast(activity.getApplicationContext(), datas.message);
            }
        } else {
            // A null reply gets a fixed retry text, because there is no message to show.
            activity.right_mark.setEnabled(true);
            ToastUtil.showToast(activity.getApplicationContext(), "保存失败，请重试");
        }
    }
}

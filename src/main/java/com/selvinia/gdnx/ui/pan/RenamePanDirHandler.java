/*
 * Handles the reply to renaming a directory from CreateOrEditPanDirActivity. newTitle is captured
 * at construction, so the success path applies the title that was sent with the request. On status
 * 1 it hides the keyboard, updates panBean, closes the popup, stores the pan through PanSubject
 * and finishes. Other statuses post message 100014 to the activity handler.
 */
package com.selvinia.gdnx.ui.pan;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.PanSubject;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

class  RenamePanDirHandler extends QGHttpHandler<StatusBean> {

    RenamePanDirHandler(CreateOrEditPanDirActivity activity, Context context, String newTitle) {
        super(context);
        this.activity = activity;
        this.newTitle = newTitle;
    }

    final CreateOrEditPanDirActivity activity;
    final String newTitle;

    @Override
    public void onNetWorkTimeOut() {
        activity.okButton.setEnabled(true);
        ToastUtil.showToast(activity, "网络连接超时，请重试");
    }

    @Override
    public void onGetDataSuccess(StatusBean datas) {
        // okButton is re-enabled first on every reply, and in both network callbacks, so a failed
        // rename can be tried again.
        activity.okButton.setEnabled(true);
        if (datas.status == 1) {
            ToastUtil.showToast(activity.getApplicationContext(), "重命名成功");
            ToastUtil.hideSoftInput(activity.contentEdit);
            // The title is set on panBean before savePan, so the stored object carries the new
            // name.
            activity.panBean.setTitle(newTitle);
            PopupHelper.getInstance().dismissPopup();
            PanSubject.getInstance().savePan(activity.panBean);
            activity.finish();
        } else {
            if (!StringUtil.isEmpty(datas.message)) {
                activity.handler.obtainMessage(100014, datas.message).sendToTarget();
            } else {
                activity.handler.obtainMessage(100014, "非本人创建，操作失败").sendToTarget();
            }
        }
    }

    @Override
    public void onNetWorkFailure() {
        activity.okButton.setEnabled(true);
        ToastUtil.showToast(activity, "网络连接失败，请检查您的网络设置");
    }
}

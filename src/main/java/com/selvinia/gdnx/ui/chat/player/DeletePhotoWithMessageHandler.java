/*
 * Handles the server reply to deleting a photo sent in a message: on success it notifies file
 * observers and closes the activity, otherwise it shows a toast, preferring the server's own
 * message.
 */
package com.selvinia.gdnx.ui.chat.player;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.FileSubject;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

/*删除照片返回的Handler*/
class DeletePhotoWithMessageHandler extends QGHttpHandler<StatusBean> {

    DeletePhotoWithMessageHandler(ViewImageActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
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
        // As in the album case, status 1 or -1 means the photo was deleted.
        if (result != null && (result.status == 1 || result.status == -1)) {
            ToastUtil.show(activity.getApplicationContext(), "照片删除成功");
            // Passes null rather than a specific file to the file observers.
            FileSubject.getInstance().deleteFile(null);
            activity.finish();
        } else if (result != null) {
            if (!StringUtil.isEmpty(result.message)) {
                ToastUtil.show(activity.getApplicationContext(), result.message);
            } else {
                ToastUtil.show(activity.getApplicationContext(), "照片删除失败");
            }
        } else {
            ToastUtil.show(activity.getApplicationContext(), "照片删除失败");
        }

    }
    
    final ViewImageActivity activity;
}

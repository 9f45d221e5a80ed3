/*
 * Handles the server reply to deleting the album shown in ClassPhotoListActivity. An accepted
 * status removes the album through PhotoAlbumSubject. A rejected status shows the server's
 * message. A null reply, a timeout or a network failure shows a fixed toast instead.
 */
package com.selvinia.gdnx.ui.photo;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.PhotoAlbumSubject;
import com.selvinia.gdnx.util.ToastUtil;

class ClassPhotoDeleteHandler extends QGHttpHandler<StatusBean> {
    final ClassPhotoListActivity activity;

    ClassPhotoDeleteHandler(ClassPhotoListActivity activity, Context context,
                            boolean isdialog) {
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
    public void onGetDataSuccess(StatusBean datas) {
        if (datas != null) {
            // status 1 and -2 both mean the album can be removed locally
            if (datas.status == 1 || datas.status == -2) {
                // Removal goes through the shared PhotoAlbumSubject so its observers are told.
                // This handler does not finish the activity itself.
                PhotoAlbumSubject.getInstance().deleteAlbum(activity.album);
            } else {
                ToastUtil.show(activity.getApplicationContext(), datas.message);
            }
        } else {
            ToastUtil.show(activity.getApplicationContext(), "删除相册失败，请重试");
        }
    }

}

/*
 * Handles the server reply to deleting an album photo: success notifies the album observers with
 * the activity's photoId and closes the activity, while failure and network errors only show a
 * toast.
 */
package com.selvinia.gdnx.ui.chat.player;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.PhotoAlbumSubject;
import com.selvinia.gdnx.util.ToastUtil;

/*删除相册照片返回的DeletePhotoHandler*/
class DeletePhotoHandler extends QGHttpHandler<StatusBean> {
    DeletePhotoHandler(ViewImageActivity activity, Context context, boolean isdialog) {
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
        // Status 1 and -1 both count as success; any other status, or a null result, is treated as
        // failure and the activity stays open.
        if (result != null && (result.status == 1 || result.status == -1)) {
            ToastUtil.show(activity.getApplicationContext(), "照片删除成功");
            PhotoAlbumSubject.getInstance().deletePhoto(activity.photoId);
            activity.finish();
        } else {
            ToastUtil.show(activity.getApplicationContext(), "照片删除失败");
        }
        
    }
    
    final ViewImageActivity activity;
}

/*
 * Handles the reply to saving an edited album from CreateOrEditAlbumActivity. On status 1 it
 * copies the screen's name, description and privacy into its album, broadcasts the change through
 * PhotoAlbumSubject so observers refresh, and closes the screen. Timeouts, failures, other
 * statuses and a null reply each re-enable the right_mark button and show a toast.
 */
package com.selvinia.gdnx.ui.photo;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.bean.sql.AblumBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.PhotoAlbumSubject;
import com.selvinia.gdnx.util.ToastUtil;

class AlbumSaveHandler extends QGHttpHandler<StatusBean> {

    final CreateOrEditAlbumActivity activity;

    AlbumSaveHandler(CreateOrEditAlbumActivity activity, Context appContext, boolean isDialog) {
        super(appContext, isDialog);
        this.activity = activity;
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.right_mark.setEnabled(true);
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
    }

    @Override
    public void onNetWorkFailure() {
        activity.right_mark.setEnabled(true);
        ToastUtil.show(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onGetDataSuccess(StatusBean datas) {
        if (datas != null) {
            final int status = datas.status;
            if (status == 1) {
                AblumBean album = activity.album;
                // With no album on the screen, a status-1 reply neither closes the screen nor
                // re-enables the button.
                if (album != null) {
                    album.setTitle(activity.nameText);
                    activity.album.setDesc(activity.descText);
                    activity.album.setPrivates(activity.privacy);
                    PhotoAlbumSubject.getInstance().updateAlbum(activity.album);
                    activity.finish();
                }
            } else {
                activity.right_mark.setEnabled(true);
                ToastUtil.show(activity.getApplicationContext(), datas.message);
            }

        } else {
            activity.right_mark.setEnabled(true);
            ToastUtil.show(activity.getApplicationContext(), "保存失败，请重试");
        }
    }

}

/*
 * Handles the reply to a photo upload from UploadPhotoActivity. On status 1 it updates the album's
 * thumb and photo count and broadcasts the album change. It then builds PhotoBeans from the
 * server's uploaded list, passes them to PhotoAlbumSubject.savePhotos and closes the screen. Any
 * other outcome re-enables the right_mark button and shows a toast.
 */
package com.selvinia.gdnx.ui.photo;

import android.content.Context;

import com.selvinia.gdnx.bean.PhotoResultBean;
import com.selvinia.gdnx.bean.sql.PhotoBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.PhotoAlbumSubject;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

class UploadPhotoHandler extends QGHttpHandler<PhotoResultBean> {

    final UploadPhotoActivity activity;

    UploadPhotoHandler(UploadPhotoActivity activity, Context appContext) {
        super(appContext);
        this.activity = activity;
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.right_mark.setEnabled(true);
        ToastUtil.show(activity, "网络连接超时，请重试");
    }

    @Override
    public void onNetWorkFailure() {
        activity.right_mark.setEnabled(true);
        ToastUtil.show(activity, "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onGetDataSuccess(final PhotoResultBean data) {
        if (data.status == 1) {
            ToastUtil.show(activity, "上传照片成功");
            // An album without a thumb takes the first uploaded photo's media as its cover; this
            // relies on photos holding at least one entry.
            if (StringUtil.isEmpty(activity.album.getThumb())) {
                activity.album.setThumb(activity.photos.get(0).media);
            }
            // The count grows by the number of photos sent, whatever the server lists back: 5
            // existing plus 3 uploaded gives 8.
            activity.album.setPhoto_num(activity.album.getPhoto_num() + activity.photos.size());
            PhotoAlbumSubject.getInstance().updateAlbum(activity.album);
            List<PhotoBean> listPhotoBean = new ArrayList<PhotoBean>();
            if (data != null) {
                if (data.upload_photo_list != null && data.upload_photo_list.size() > 0) {
                    for (PhotoBean bean : data.upload_photo_list) {
                        // Each saved photo takes its media and id from the server, plus the
                        // album's oid and the single description typed on the screen. Access is
                        // fixed at 2 for every photo.
                        PhotoBean photo = new PhotoBean();
                        photo.setMedia(bean.getMedia());
                        photo.setPhoto_id(bean.getPhoto_id());
                        photo.setOid(activity.album.getOid());
                        photo.setDesc(activity.content);
                        photo.setAccess(2);
                        listPhotoBean.add(photo);
                    }
                }
            }
            PhotoAlbumSubject.getInstance().savePhotos(listPhotoBean);
            activity.finish();
        } else {
            activity.right_mark.setEnabled(true);
            ToastUtil.show(activity.getApplicationContext(), data.message);
        }
    }

}

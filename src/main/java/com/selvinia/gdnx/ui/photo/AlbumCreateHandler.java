/*
 * Handles the server reply to an album-creation request from CreateOrEditAlbumActivity. When the
 * status is 1, it builds an AblumBean from the activity's form fields, the returned id and the
 * selected group. It hands that bean to PhotoAlbumSubject and then closes the activity. Every
 * other outcome re-enables the activity's right_mark view and shows a toast, so the user can
 * submit again.
 */
package com.selvinia.gdnx.ui.photo;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.bean.sql.AblumBean;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.PhotoAlbumSubject;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;

class AlbumCreateHandler extends QGHttpHandler<StatusBean> {
    final CreateOrEditAlbumActivity activity;

    AlbumCreateHandler(CreateOrEditAlbumActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onNetWorkTimeOut() {
        // Re-enabling right_mark here and in each failure branch below lets the user try again.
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
            if (datas.status == 1) {
                AblumBean album = new AblumBean();
                album.setTitle(activity.nameText);
                album.setDesc(activity.descText);
                // The album id comes from the server reply; every other field is copied from the
                // activity's current state.
                album.setAlbum_id(datas.id);
                album.setPrivates(activity.privacy);

                album.setOid(activity.selectedGroup.getGid());
                album.setOrgname(activity.selectedGroup.getName());
                album.setAccess(2);
                // The real name is set only when a contact record is found for the current ccid;
                // otherwise it stays unset.
                Contactinfo contactinfo = AppUtil.getContactInfo(activity.getApplicationContext(), AppUtil.getCcid(activity.getApplicationContext()));
                if (contactinfo != null)
                    album.setRealname(contactinfo.getName());
                album.setTopname(activity.selectedGroup.getPname());
                // The album is published to PhotoAlbumSubject before finish(), so its observers
                // receive it while this screen is still open.
                PhotoAlbumSubject.getInstance().addAlbum(album);
                activity.finish();
            } else {
                activity.right_mark.setEnabled(true);
                // Any status other than 1 shows the server's own message instead of a fixed text.
                ToastUtil.show(activity.getApplicationContext(), datas.message);
            }
        } else {
            activity.right_mark.setEnabled(true);
            ToastUtil.show(activity.getApplicationContext(), "创建相册失败，请重试");
        }
    }
}

/*
 * Replaces the activity's current photo with the updated record returned by the server and writes
 * it to the local database; failures, timeouts, a status other than 1 and a missing item are all
 * ignored.
 */
package com.selvinia.gdnx.ui.chat.player;

import android.content.Context;

import com.selvinia.gdnx.bean.PhotoItemResultBean;
import com.selvinia.gdnx.bean.sql.PhotoBean;
import com.selvinia.gdnx.http.QGHttpHandler;

/**
 * 相册照片修改返回Handler
 * 
 * 
 */
class PhotoUpdateHandler extends QGHttpHandler<PhotoItemResultBean> {
    PhotoUpdateHandler(ViewImageActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }


    @Override
    public void onNetWorkFailure() {
    }

    @Override
    public void onNetWorkTimeOut() {
    }

    @Override
    public void onGetDataSuccess(PhotoItemResultBean result) {
        if (result != null && result.status == 1) {
            //把从服务器中请求到的PhotoBean赋值给当前照片的信息
            PhotoBean item = result.item;
            if (item != null) {
                // The ID is copied from the old record first, so the new one keeps the local
                // photo_id used by the updateAll where clause.
                item.setPhoto_id(activity.currentPhoto.getPhoto_id());
                activity.currentPhoto = result.item;
                activity.currentPhoto.updateAll("photo_id=?", activity.currentPhoto.getPhoto_id());
            }
        }
    }
    
    final ViewImageActivity activity;
}

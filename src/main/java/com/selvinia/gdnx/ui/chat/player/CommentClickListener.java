/*
 * Opens the comment list for the photo at a fixed pager position, filling a CommentMediaBean from
 * the activity's photo list and group ID.
 */
package com.selvinia.gdnx.ui.chat.player;

import android.view.View;

import com.selvinia.gdnx.bean.CommentMediaBean;
import com.selvinia.gdnx.ui.photo.CommentListMediaActivity;
import com.selvinia.gdnx.util.AppLog;

/**
 * 相册界面评论点击事件监听器
 * 
 * 
 */
class CommentClickListener implements View.OnClickListener {
    CommentClickListener(ViewImageActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // 点击评论时，应该加载相应的照片ID
        activity.photoId = activity.photoList.get(position).getPhoto_id();
        AppLog.logWarn("photoId:" + activity.photoId);

        CommentMediaBean commentMediaBean = new CommentMediaBean();

        commentMediaBean.setMedia_id(activity.photoId);
        commentMediaBean.setMedia_type("photo");
        commentMediaBean.setOid(activity.groupId);
        CommentListMediaActivity.start(activity, commentMediaBean);
    }
    
    final ViewImageActivity activity;
    
    final int position;
}

/*
 * Shows a photo's comment count in a TextView once a comment-list request returns; timeouts and
 * network failures leave the view unchanged.
 */
package com.selvinia.gdnx.ui.chat.player;

import android.content.Context;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.CommentListResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;

/**
 * 照片的评论数目Handler
 * 
 * 
 */
class CommentCountHandler extends QGHttpHandler<CommentListResultBean>{
    CommentCountHandler(ViewImageActivity activity, Context context, TextView countView) {
        super(context);
        this.activity = activity;
        this.countView = countView;
    }
    
    @Override
    public void onNetWorkTimeOut() {
    }

    @Override
    public void onNetWorkFailure() {
        
    }

    @Override
    public void onGetDataSuccess(CommentListResultBean result) {
        // The count is the size of the returned list, so three comments give "(3)" followed by the
        // str_click string; a null result, a null list or an empty list clears the text.
        if (result != null && result.list != null && result.list.size() > 0) {
            countView.setText("(" + result.list.size() + ")" + activity.getString(R.string.str_click));
        } else {
            countView.setText("");
        }
    }
    
    final ViewImageActivity activity;
    
    final TextView countView;
}

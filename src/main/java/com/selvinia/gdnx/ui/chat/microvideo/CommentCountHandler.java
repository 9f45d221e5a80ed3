/*
 * Receives the comment-list response for the video player and shows how many comments came back in
 * the given text view. Timeout and network failure leave the view unchanged.
 */
package com.selvinia.gdnx.ui.chat.microvideo;

import android.content.Context;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.CommentListResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;

class CommentCountHandler extends QGHttpHandler<CommentListResultBean> {
    final SimpleVideoPlayer player;
    final TextView commentCountView;

    CommentCountHandler(SimpleVideoPlayer player, Context context, TextView commentCountView) {
        super(context);
        this.player = player;
        this.commentCountView = commentCountView;
    }

    @Override
    public void onNetWorkTimeOut() {

    }

    @Override
    public void onNetWorkFailure() {

    }

    @Override
    public void onGetDataSuccess(CommentListResultBean bean) {

        // The count is the size of the returned list, not a server total. Three items give "(3)"
        // followed by the str_click string. A null bean, a null list or an empty list clears the
        // view.
        if (bean != null && bean.list != null && bean.list.size() > 0) {
            commentCountView.setText("(" + bean.list.size() + ")" + player.getString(R.string.str_click));
        } else {
            commentCountView.setText("");
        }

    }
}

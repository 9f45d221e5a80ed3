/*
 * Closes the popup, then passes the stored comment to the comment callback with a fixed second
 * argument of 1.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

import com.selvinia.gdnx.bean.CommentBean;
import com.selvinia.gdnx.ui.action.CommentCallback;

class CommentActionClickListener implements View.OnClickListener {
    final PopupHelper popup;
    final CommentCallback listener;
    final CommentBean comment;

    CommentActionClickListener(PopupHelper popup, CommentCallback listener, CommentBean comment) {
        this.popup = popup;
        this.listener = listener;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        popup.dismissPopup();
        // A null callback is allowed; the click then only closes the popup.
        if (listener != null) {
            listener.onCommentClick(comment, 1);
        }
    }
}

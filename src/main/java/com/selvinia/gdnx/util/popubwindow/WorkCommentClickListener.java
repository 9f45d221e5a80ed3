/*
 * Closes the popup, then passes the stored work comment to the callback with a fixed second
 * argument of 1.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

import com.selvinia.gdnx.bean.CommentWorkBean;
import com.selvinia.gdnx.ui.action.WorkCommentCallback;

class WorkCommentClickListener implements View.OnClickListener {
    final PopupHelper popup;
    final WorkCommentCallback listener;
    final CommentWorkBean comment;

    WorkCommentClickListener(PopupHelper popup, WorkCommentCallback listener, CommentWorkBean comment) {
        this.popup = popup;
        this.listener = listener;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        popup.dismissPopup();
        // A null callback is tolerated; the click then only closes the popup.
        if (listener != null) {
            listener.onWorkCommentClick(comment, 1);
        }
    }
}

/*
 * Closes the popup, then asks the work comment callback to reply to either the parent work comment
 * or one of its children, chosen by type, passing the chosen _id along with the type.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

import com.selvinia.gdnx.bean.CommentWorkBean;
import com.selvinia.gdnx.bean.CommentWorkChildBean;
import com.selvinia.gdnx.ui.action.WorkCommentCallback;

class WorkCommentChildClickListener implements View.OnClickListener {
    final PopupHelper popup;
    final WorkCommentCallback listener;
    final int type;
    final CommentWorkBean comment;
    final CommentWorkChildBean child;

    WorkCommentChildClickListener(PopupHelper popup, WorkCommentCallback listener, int type, CommentWorkBean comment, CommentWorkChildBean child) {
        this.popup = popup;
        this.listener = listener;
        this.type = type;
        this.comment = comment;
        this.child = child;
    }

    @Override
    public void onClick(View v) {
        popup.dismissPopup();
        if (listener != null) {
            // A type other than 0 or 1, or a null chosen bean, leaves the id empty, and the
            // callback still receives it.
            String id = "";
            switch (type) {
                case 0:
                    if (comment != null) id = comment._id;
                    break;
                case 1:
                    if (child != null) id = child._id;
                    break;
            }
            listener.onWorkCommentReply(id, type);

        }
    }
}

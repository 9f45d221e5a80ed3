/*
 * Closes the popup, then asks the callback to reply to either the parent comment or a child
 * comment, chosen by type, passing the chosen _id along with the type.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

import com.selvinia.gdnx.bean.CommentBean;
import com.selvinia.gdnx.bean.CommentChildBean;
import com.selvinia.gdnx.ui.action.CommentCallback;

class CommentTargetClickListener implements View.OnClickListener {
    final PopupHelper popup;
    final CommentCallback listener;
    final int type;
    final CommentBean comment;
    final CommentChildBean child;

    CommentTargetClickListener(PopupHelper popup, CommentCallback listener, int type, CommentBean comment, CommentChildBean child) {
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
            // The id stays empty when type is neither 0 nor 1 or when the chosen bean is null; the
            // callback is still called with it.
            String id = "";
            switch (type) {
                case 0:
                    if (comment != null) id = comment._id;
                    break;
                case 1:
                    if (child != null) id = child._id;
                    break;
            }
            listener.onCommentReply(id, type);
        }
    }
}

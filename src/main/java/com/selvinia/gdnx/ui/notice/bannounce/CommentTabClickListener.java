/*
 * Calls the detail activity's showCommentTab on every click of the view it is attached to.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.view.View;

class CommentTabClickListener implements View.OnClickListener {
    final BannounceDetailActivityNew activity;

    CommentTabClickListener(BannounceDetailActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showCommentTab();
    }
}

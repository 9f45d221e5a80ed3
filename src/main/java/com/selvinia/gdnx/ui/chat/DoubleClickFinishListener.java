/*
 * Closes the large-text chat screen on a second tap of the same view within 1000 ms. The last
 * tapped view id and time are stored on the activity, so listeners attached to that activity share
 * them.
 */
package com.selvinia.gdnx.ui.chat;

import android.view.View;

class DoubleClickFinishListener implements View.OnClickListener {
    final ChatTextLargeActivity activity;

    DoubleClickFinishListener(ChatTextLargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == activity.lastTapViewId
                &&
                Math.abs(activity.lastTapTime - System.currentTimeMillis()) < 1000) {
            activity.finish();
        } else {
            activity.lastTapViewId = v.getId();
            activity.lastTapTime = System.currentTimeMillis();
        }
    }
}

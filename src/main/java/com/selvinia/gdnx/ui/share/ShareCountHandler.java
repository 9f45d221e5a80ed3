/*
 * Runs a two-step scroll of ShareLoveDelete's recycler view. Message 0 scrolls to position
 * mediaIds.length and posts a ShareCountStepRunnable on outer.delayHandler after 1000 ms. Message
 * 1 scrolls back to 0, resets the layout manager's scroll ratio to 1.0 and sets it on the view
 * again.
 */
package com.selvinia.gdnx.ui.share;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;

class ShareCountHandler extends WeakRefHandler {
    ShareCountHandler(ShareLoveDelete shareLoveDelete, Context mContext, int[] mediaIds) {
        super(mContext);
        this.outer = shareLoveDelete;
        this.mediaIds = mediaIds;
    }

    final ShareLoveDelete outer;

    final int[] mediaIds;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any other what value is ignored.
        if (msg.what == 0) {
            outer.recyclerView.smoothScrollToPosition(mediaIds.length);
            outer.delayHandler.postDelayed(new ShareCountStepRunnable(this), 1000);
        } else if (msg.what == 1) {
            outer.recyclerView.smoothScrollToPosition(0);
            outer.layoutManager.setScrollRatio(1.0);
            outer.recyclerView.setLayoutManager(outer.layoutManager);
        }
    }
}

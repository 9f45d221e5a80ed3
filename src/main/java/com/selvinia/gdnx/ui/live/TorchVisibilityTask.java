/*
 * Shows or hides the torch button from one flag. Hiding uses GONE, so the button also gives up its
 * layout space instead of leaving a gap.
 */
package com.selvinia.gdnx.ui.live;

import android.view.View;

class TorchVisibilityTask implements Runnable {
    final LiveStreamingActivity activity;
    final boolean visible;

    TorchVisibilityTask(final LiveStreamingActivity activity, final boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (this.visible) {
            this.activity.torchButton.setVisibility(View.VISIBLE);
        }
        else {
            this.activity.torchButton.setVisibility(View.GONE);
        }
    }
}

/*
 * Click handler that moves playback 15 seconds ahead, refreshes the progress display and keeps the
 * controller visible for its default timeout.
 */
package com.selvinia.gdnx.ui.live.view;

import android.view.View;

class FastForwardClickListener implements android.view.View.OnClickListener
{

    final MediaController controller;

    public void onClick(View view)
    {
        // The target is the current position plus 15000 ms, so 60000 ms becomes 75000 ms.
        long pos = controller.player.getCurrentPosition() + 15000L;
        controller.player.seekTo(pos);
        controller.updateProgress();
        controller.show(MediaController.defaultTimeout);
    }

    FastForwardClickListener(MediaController mediacontroller)
    {
        super();
        controller = mediacontroller;
    }
}

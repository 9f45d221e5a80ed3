/*
 * Click handler that moves playback 5 seconds back, then refreshes progress and re-shows the
 * controller for its default timeout.
 */
package com.selvinia.gdnx.ui.live.view;

import android.view.View;

class RewindClickListener implements android.view.View.OnClickListener
{

    final MediaController controller;

    public void onClick(View view)
    {
        // The step is 5000 ms, a third of the fast-forward step, so 60000 ms becomes 55000 ms.
        long pos = controller.player.getCurrentPosition() - 5000L;
        controller.player.seekTo(pos);
        controller.updateProgress();
        controller.show(MediaController.defaultTimeout);
    }

    RewindClickListener(MediaController mediacontroller)
    {
        super();
        controller = mediacontroller;
    }
}

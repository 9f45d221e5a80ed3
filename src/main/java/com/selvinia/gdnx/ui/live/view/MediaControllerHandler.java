package com.selvinia.gdnx.ui.live.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Message 1 hides the controls; message 2 refreshes the progress and comes back at the next
 * whole second of playback while the controls are up and the thumb is not dragged.
 */
class MediaControllerHandler extends Handler {
    final MediaController controller;

    MediaControllerHandler(MediaController controller) {
        super(Looper.getMainLooper());
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MediaController.MSG_FADE_OUT:
                controller.hide();
                break;
            case MediaController.MSG_SHOW_PROGRESS:
                long position = controller.updateProgress();
                if (!controller.dragging && controller.showing) {
                    sendEmptyMessageDelayed(MediaController.MSG_SHOW_PROGRESS, 1000 - (position % 1000));
                }
                break;
            default:
                break;
        }
    }
}

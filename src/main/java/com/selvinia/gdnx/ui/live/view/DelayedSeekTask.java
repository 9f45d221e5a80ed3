package com.selvinia.gdnx.ui.live.view;

/**
 * The seek a drag asked for, run once the thumb has rested 200 ms.
 */
class DelayedSeekTask implements Runnable {
    final MediaSeekBarListener listener;
    final long position;

    DelayedSeekTask(MediaSeekBarListener listener, long position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        listener.controller.player.seekTo(position);
    }
}

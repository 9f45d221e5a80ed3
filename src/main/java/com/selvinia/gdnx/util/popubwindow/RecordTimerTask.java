package com.selvinia.gdnx.util.popubwindow;

/**
 * Ticks once a second while recording: shows the elapsed mm:ss and reports the elapsed seconds
 * to the listener. Stops once dismiss has reset startTime to 0.
 */
class RecordTimerTask implements Runnable {
    final RecordPopview popview;

    RecordTimerTask(RecordPopview popview) {
        this.popview = popview;
    }

    @Override
    public void run() {
        if (popview.startTime == 0) {
            return;
        }
        long elapsed = System.currentTimeMillis() - popview.startTime;
        popview.durationView.setText(popview.formatDuration(elapsed));
        if (popview.listener != null) {
            popview.listener.onLevelChanged((int) (elapsed / 1000));
        }
        popview.handler.postDelayed(this, 1000);
    }
}

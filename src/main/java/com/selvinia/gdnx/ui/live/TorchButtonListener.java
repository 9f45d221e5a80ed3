/*
 * Runs the toggle for each torch click on a new thread, so the light changes off the UI thread.
 */
package com.selvinia.gdnx.ui.live;

import android.view.View;

//在新线程中切换手电筒
class TorchButtonListener implements View.OnClickListener {

    final LiveStreamingActivity activity;

    TorchButtonListener(LiveStreamingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new Thread(new TorchToggleTask(this)).start();
    }
}

/*
 * Hides a BaseActivity's progress bar and removes its added center content; because it changes
 * views, it must run on the UI thread.
 */
package com.selvinia.gdnx.ui;

import android.view.View;

class HideProgressBarRunnable implements Runnable {

    final BaseActivity activity;

    HideProgressBarRunnable( final BaseActivity base ) {
        activity = base;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.GONE);
        activity.removeAddCenterContent();
    }
}

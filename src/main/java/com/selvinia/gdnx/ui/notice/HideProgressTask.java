/*
 * Runnable that only hides the detail screen's progress layout, leaving the bar and text values as
 * they were last set.
 */
package com.selvinia.gdnx.ui.notice;

import android.view.View;

class HideProgressTask implements Runnable {

    final HomeWorkDetail activity;

    HideProgressTask(HomeWorkDetail activity) {
        this.activity = activity;
    }

    public void run() {
        activity.progressLayout.setVisibility(View.GONE);
    }
}

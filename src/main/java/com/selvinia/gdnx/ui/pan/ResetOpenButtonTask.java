/*
 * Runnable that hides the detail activity's progress layout and resets the open button's label; it
 * touches views, so it must run on the UI thread.
 */
package com.selvinia.gdnx.ui.pan;

import android.view.View;

class ResetOpenButtonTask implements Runnable {

    final PanFileDetailActivity activity;

    ResetOpenButtonTask(PanFileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressLayout.setVisibility(View.GONE);
        activity.openButton.setText("打开文件");
    }
}

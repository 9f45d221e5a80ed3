/*
 * Hides PanFileDetailActivity's progress layout and resets the open button's label. It changes
 * views, so it has to run on the UI thread.
 */
package com.selvinia.gdnx.ui.pan;

import android.view.View;

class ResetOpenButtonTask2 implements Runnable {
    final PanFileDetailActivity activity;

    ResetOpenButtonTask2(PanFileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressLayout.setVisibility(View.GONE);
        activity.openButton.setText("打开文件");
    }
}

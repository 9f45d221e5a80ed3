/*
 * Click listener that calls the notices screen's initLoad, so each click repeats that loading
 * step.
 */
package com.selvinia.gdnx.ui.notice;

import android.view.View;

class NotifyActivityRetryClickListener implements View.OnClickListener {

    final NotifyActivityMoreActivity activity;

    NotifyActivityRetryClickListener(NotifyActivityMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initLoad();
    }
}

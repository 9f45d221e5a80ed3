/*
 * Tap handler that HonorDetailHandler attaches to the timeout label for message 1. A tap sets the
 * in-progress text on that label and calls loadHonor once more.
 */
package com.selvinia.gdnx.ui.honor;

import android.view.View;
import android.widget.TextView;

class DetailTimeoutClickListener implements View.OnClickListener {
    final HonorDetailHandler handler;
    final TextView view;

    DetailTimeoutClickListener(HonorDetailHandler handler, TextView view) {
        this.handler = handler;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setText("获取数据中--");
        handler.honorDetail.loadHonor();
    }
}

/*
 * Runnable that sets the LinearLayout weight of the replay activity's content layout to 1 through
 * its current layout params.
 */
package com.selvinia.gdnx.ui.live;

import android.widget.LinearLayout;

//设置内容区权重
class ReplayLayoutWeightTask implements Runnable {
    final LiveVideoRePlayerActivity activity;

    ReplayLayoutWeightTask(LiveVideoRePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LinearLayout.LayoutParams lp_content = (LinearLayout.LayoutParams) activity.contentLayout.getLayoutParams();
        lp_content.weight = 1;
    }
}

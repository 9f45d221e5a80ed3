/*
 * Forwards a click on the view it is attached to into the activity's loadNextPage call.
 */
package com.selvinia.gdnx.ui.notice.new_activity;

import android.view.View;

class HomeWorkClickListener implements View.OnClickListener {
    final HomeWorkActivity activity;

    HomeWorkClickListener(HomeWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 点击加载更多
        activity.loadNextPage();
    }
}

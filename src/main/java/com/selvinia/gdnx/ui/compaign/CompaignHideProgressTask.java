/*
 * Runnable that hides CompaignDetail's media progress layout, the same view that the download
 * progress and failure tasks show or hide.
 */
package com.selvinia.gdnx.ui.compaign;

import android.view.View;

class CompaignHideProgressTask implements Runnable {

    final CompaignDetail activity;

    CompaignHideProgressTask(CompaignDetail activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mediaProgressLayout.setVisibility(View.GONE);
    }
}

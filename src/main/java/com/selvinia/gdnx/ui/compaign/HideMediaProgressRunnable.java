/*
 * Runnable that hides CompaignDetail's media progress layout by setting it GONE, which also frees
 * its space.
 */
package com.selvinia.gdnx.ui.compaign;

import android.view.View;

class HideMediaProgressRunnable implements Runnable {
    final CompaignDetail activity;

    HideMediaProgressRunnable(CompaignDetail activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        activity.mediaProgressLayout.setVisibility(View.GONE);
    }
}

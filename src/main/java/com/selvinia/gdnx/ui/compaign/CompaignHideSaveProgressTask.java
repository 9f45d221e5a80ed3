/*
 * Runnable that hides CompaignDetail's progressLayout, which is separate from the media progress
 * layout used by the download tasks.
 */
package com.selvinia.gdnx.ui.compaign;

import android.view.View;

class CompaignHideSaveProgressTask implements Runnable {

    final CompaignDetail activity;

    CompaignHideSaveProgressTask(CompaignDetail activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.progressLayout.setVisibility(View.GONE);
    }
}

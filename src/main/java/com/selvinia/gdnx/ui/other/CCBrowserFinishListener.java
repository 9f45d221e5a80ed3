/*
 * Closes CCBrowserActivity whenever the view it is attached to is clicked; the activity attaches
 * it to its WebView.
 */
package com.selvinia.gdnx.ui.other;

import android.view.View;

class CCBrowserFinishListener implements View.OnClickListener {
    final CCBrowserActivity activity;

    CCBrowserFinishListener(CCBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

/*
 * Calls the page's refresh function in CCBrowserActivity, passing the address the browser was
 * opened with.
 */
package com.selvinia.gdnx.ui.other;

class ReloadRunnable implements Runnable {
    final CCBrowserActivity activity;

    ReloadRunnable(CCBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.webView.loadUrl("javascript:refresh('"+activity.url+"')");
    }
}

/*
 * Scrolls the uniform activity screen's scroll view back to its top-left corner when run.
 */
package com.selvinia.gdnx.ui.uniform;

class ScrollToTopRunnable implements Runnable {
    final SchoolUniformActivity activity;

    ScrollToTopRunnable(SchoolUniformActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.scrollTo(0, 0);
    }
}

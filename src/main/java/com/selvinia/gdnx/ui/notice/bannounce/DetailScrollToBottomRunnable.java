/*
 * Runnable that scrolls the announcement detail activity's scroll view fully down when run,
 * bringing the bottom of its content into view.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.widget.ScrollView;

class DetailScrollToBottomRunnable implements Runnable {
    final BannounceDetailActivityNew activity;

    DetailScrollToBottomRunnable(BannounceDetailActivityNew bannounceDetailActivityNew) {
        activity = bannounceDetailActivityNew;
    }

    public void run() {
        activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}

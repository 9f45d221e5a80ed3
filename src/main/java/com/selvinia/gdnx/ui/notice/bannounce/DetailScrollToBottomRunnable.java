package com.selvinia.gdnx.ui.notice.bannounce;

class DetailScrollToBottomRunnable implements Runnable {
    final BannounceDetailActivityNew activity;

    DetailScrollToBottomRunnable(BannounceDetailActivityNew bannounceDetailActivityNew) {
        activity = bannounceDetailActivityNew;
    }

    public void run() {
        // Scrolls the detail page's scroll view each time it is run.
        activity.scrollView.fullScroll(130);
    }
}

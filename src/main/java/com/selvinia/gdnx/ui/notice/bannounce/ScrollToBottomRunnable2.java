package com.selvinia.gdnx.ui.notice.bannounce;

class ScrollToBottomRunnable2 implements Runnable {
    final BannounceDetailActivityNew activity;

    ScrollToBottomRunnable2(BannounceDetailActivityNew bannounceDetailActivityNew) {
        activity = bannounceDetailActivityNew;
    }

    public void run() {
        // Scrolls the detail page's scroll view each time it is run.
        activity.scrollView.fullScroll(130);
    }
}

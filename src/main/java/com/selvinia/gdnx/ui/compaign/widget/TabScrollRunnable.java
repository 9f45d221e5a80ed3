/*
 * Runnable that scrolls a TabStripView's tabScrollView to one tab, then clears the strip's
 * pendingScroll.
 */
package com.selvinia.gdnx.ui.compaign.widget;

import android.view.View;

class TabScrollRunnable implements Runnable {

    final TabStripView stripView;
    final View tabView;

    TabScrollRunnable(TabStripView stripView, View tabView) {
        this.stripView = stripView;
        this.tabView = tabView;
    }

    // Scrolls the strip so that the tab ends up horizontally centered
    @Override
    public void run() {
        int leftCount = tabView.getLeft();
        // Example: tab left 300, strip width 400 and tab width 100 give 300 - (400 - 100) / 2 =
        // 150.
        int toScrollX = leftCount - ((stripView.getWidth() - tabView.getWidth()) / 2);
        stripView.tabScrollView.smoothScrollTo(toScrollX, 0);
        stripView.pendingScroll = null;
    }

}

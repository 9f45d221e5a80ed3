/*
 * Global-layout callback for a TabStripView: after each layout pass it calls updateLayout, but
 * only while the strip's needsLayout flag is set.
 */
package com.selvinia.gdnx.ui.compaign.widget;

import android.view.ViewTreeObserver;

class TabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final TabStripView stripView;

    TabLayoutListener(TabStripView stripView) {
        this.stripView = stripView;
    }

    @Override
    public void onGlobalLayout() {
        if (stripView.needsLayout) {
            stripView.updateLayout();
        }
    }
}

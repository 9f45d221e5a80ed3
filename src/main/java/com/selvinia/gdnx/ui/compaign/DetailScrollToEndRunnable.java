/*
 * Runnable that scrolls CompaignDetail's scrollView to the bottom. It reads the field when it
 * runs, so the view must exist by then.
 */
package com.selvinia.gdnx.ui.compaign;

import android.widget.ScrollView;

class DetailScrollToEndRunnable implements Runnable{

    final CompaignDetail detail;

    DetailScrollToEndRunnable(CompaignDetail detail) {
        this.detail = detail;
    }

    @Override
    public void run() {
        detail.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}

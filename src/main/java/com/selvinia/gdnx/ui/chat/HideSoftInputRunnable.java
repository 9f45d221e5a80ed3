/*
 * Runnable that hides the soft keyboard through the activity reached via the given
 * SearchTouchListener.
 */
package com.selvinia.gdnx.ui.chat;

class HideSoftInputRunnable implements Runnable {
    final SearchTouchListener owner;

    HideSoftInputRunnable(SearchTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.hideSoftInput();
    }
}

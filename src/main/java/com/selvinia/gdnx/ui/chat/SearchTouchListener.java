/*
 * On every touch, hides the soft keyboard after a 500 ms delay and returns false so the touch is
 * not consumed and still reaches the view.
 */
package com.selvinia.gdnx.ui.chat;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements View.OnTouchListener {
    final SearchActivity activity;

    SearchTouchListener(SearchActivity owner) {
        activity = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.scrollView.postDelayed(new HideSoftInputRunnable(this),
                500L);
        return false;
    }
}

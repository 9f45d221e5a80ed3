package com.selvinia.gdnx.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the content area hides the soft keyboard; the touch itself is not consumed.
 */
class ContentTouchListener implements View.OnTouchListener {
    final BaseActivity activity;

    ContentTouchListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideSoftInput();
        return false;
    }
}

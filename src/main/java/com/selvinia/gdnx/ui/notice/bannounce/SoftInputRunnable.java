/*
 * Shows or hides the soft keyboard for the detail activity's input field, depending on the flag
 * passed to the constructor.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class SoftInputRunnable implements Runnable {

    final BannounceDetailActivityNew activity;
    final boolean show;

    SoftInputRunnable(BannounceDetailActivityNew activity, boolean open) {
        this.activity = activity;
        this.show = open;
    }

    @Override
    public void run() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.inputEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Showing uses a forced toggle. Hiding goes through the input field's window token, so it
        // depends on that field being attached to a window.
        if (show)
            inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
        else
            inputMethodManager.hideSoftInputFromWindow(activity.inputEditText.getWindowToken(), 0);
    }
}

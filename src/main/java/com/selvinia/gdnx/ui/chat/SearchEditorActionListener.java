/*
 * Connects the location search box to SelectLocationActivity.doSearch.
 */
package com.selvinia.gdnx.ui.chat;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search key (or enter) in the search box runs the keyword search.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SelectLocationActivity activity;

    SearchEditorActionListener(SelectLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // event is null for plain IME actions. Enter counts only on key down, so its key up does
        // not start a second search.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            activity.doSearch();
            // true consumes the action.
            return true;
        }
        return false;
    }
}

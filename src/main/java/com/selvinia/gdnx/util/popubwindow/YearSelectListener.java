/*
 * Item-click handler that reads the tapped row's string from the list's adapter and hands it to a
 * callback before closing the popup.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.ui.action.TextCallback;

class YearSelectListener implements AdapterView.OnItemClickListener {
    final TextCallback listener;
    final PopupHelper helper;

    YearSelectListener(PopupHelper helper, TextCallback textCallback) {
        this.helper = helper;
        this.listener = textCallback;
    }

    public void onItemClick(AdapterView<?> adapterView, View arg1, int position, long arg3) {
        // The adapter's getItem must return a String, or the cast fails.
        String text = (String) adapterView.getAdapter().getItem(position);
        // A null callback leaves the popup open.
        if (this.listener != null) {
            this.listener.onText(text);
            this.helper.dismissPopup();
        }
    }
}

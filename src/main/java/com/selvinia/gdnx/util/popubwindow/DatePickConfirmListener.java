/*
 * Confirm handler that formats the picker's current date through the helper, passes the text to a
 * callback, and then closes the popup.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;
import android.widget.DatePicker;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class DatePickConfirmListener implements View.OnClickListener {
    final DialogTextCallback listener;
    final DatePicker picker;
    final PopupHelper helper;

    DatePickConfirmListener(PopupHelper helper, DialogTextCallback dialogTextCallback, DatePicker datePicker) {
        this.helper = helper;
        this.listener = dialogTextCallback;
        this.picker = datePicker;
    }

    public void onClick(View v) {
        // The callback has no null check and must be set before the click.
        this.listener.onDialogText(this.helper.getDateString(this.picker));
        this.helper.dismissPopup();
    }
}

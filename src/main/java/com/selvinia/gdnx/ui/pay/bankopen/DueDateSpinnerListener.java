/*
 * Records the ID card expiry choice from a spinner in UpdateIDCardActivity. Position 0 clears
 * dueDate. The entry 身份证到期日 starts DatePickerAcitivity for a result with code 0x42 instead of
 * storing a value. Any other entry's text becomes dueDate.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Intent;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.selvinia.gdnx.ui.notice.score.DatePickerAcitivity;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.string.StringUtil;

class DueDateSpinnerListener implements MaterialSpinner.OnItemSelectedListener {

    final UpdateIDCardActivity activity;

    DueDateSpinnerListener(UpdateIDCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        if (position != 0) {
            // For the date-picker entry, dueDate is left unchanged here.
            if (!StringUtil.isEmpty(activity.dueDateItems.get(position))
                    && activity.dueDateItems.get(position).equals("身份证到期日")) {
                Intent intent = new Intent(activity,
                        DatePickerAcitivity.class);
                activity.startActivityForResult(intent, 0x42);
            } else {
                activity.dueDate = activity.dueDateItems.get(position);
            }
        } else {
            activity.dueDate = "";
        }

        // Logged for every selection, including the date-picker entry.
        AppLog.logWarn("dueDate:" + activity.dueDate + ";position:" + position);
    }
}

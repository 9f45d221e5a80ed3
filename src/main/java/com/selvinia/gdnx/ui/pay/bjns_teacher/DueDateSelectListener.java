/*
 * Turns the due-date spinner choice in UpdateIDCardTeacherActivity into its dueDate field.
 * Position 0 clears the field. The "身份证到期日" option (ID card expiry date) opens DatePickerAcitivity
 * for a result instead of setting the field. Any other option stores its own text. Each selection
 * is then logged.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Intent;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.selvinia.gdnx.ui.notice.score.DatePickerAcitivity;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.string.StringUtil;

class DueDateSelectListener implements MaterialSpinner.OnItemSelectedListener<Object> {
    final UpdateIDCardTeacherActivity activity;

    DueDateSelectListener(UpdateIDCardTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        // dueDateOptions is indexed by spinner position, so entry 0 is never read.
        if (position == 0) {
            activity.dueDate = "";
        } else if (!StringUtil.isEmpty(activity.dueDateOptions.get(position))
                && activity.dueDateOptions.get(position).equals("身份证到期日")) {
            // dueDate is left unchanged here, and the picker's result comes back under request
            // code 66.
            Intent intent = new Intent(activity, DatePickerAcitivity.class);
            activity.startActivityForResult(intent, 66);
        } else {
            activity.dueDate = activity.dueDateOptions.get(position);
        }
        // In the date-picker branch, this logs the previous dueDate, because the new value has not
        // arrived yet.
        AppLog.logWarn("dueDate:" + activity.dueDate + ";position:"
                + position);
    }
}

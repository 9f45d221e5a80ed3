/*
 * Handles the ID expiry-date spinner. Position 0 clears dueDate. The 身份证到期日 option opens
 * DatePickerAcitivity for a result with request code 66 and stores nothing. Any other option's own
 * text becomes dueDate.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Intent;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.selvinia.gdnx.ui.notice.score.DatePickerAcitivity;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * @描述 证件到期日下拉框选择监听
 *
 */

class ExpiryDateSpinnerListener implements MaterialSpinner.OnItemSelectedListener<Object> {
        final OpenBankTeacherActivity activity;

        ExpiryDateSpinnerListener(OpenBankTeacherActivity activity) {
            this.activity = activity;
        }
        
        @Override
        public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
            if (0 != position) {
                // Unlike the other spinners, this option list is read at the position itself, with
                // no minus-one shift.
                if (!StringUtil.isEmpty(activity.dueDateOptions.get(position))
                        && activity.dueDateOptions.get(position).equals("身份证到期日")) {
                    // 选择日期页面
                    Intent intent = new Intent(activity, DatePickerAcitivity.class);
                    // dueDate is left untouched on this path, so a picked date can only come back
                    // through the activity's result for code 66.
                    activity.startActivityForResult(intent, 66);
                } else {
                    activity.dueDate = activity.dueDateOptions.get(position);
                }

            } else {
                activity.dueDate = "";
            }

        }
    }

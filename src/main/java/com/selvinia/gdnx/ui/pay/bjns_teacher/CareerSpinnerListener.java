/*
 * Stores the chosen career code in the activity and switches the address type and the work-unit
 * field between two states. If the code equals the string resource str_bns_career_code, the
 * default address type is applied and the field is locked to 无. Any other code gets the full
 * address-type spinner and an empty, editable field. Position 0 only clears careerCode and leaves
 * those controls as they are.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.BankCardBean;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * @描述 职业下拉框选择监听
 *
 */

class CareerSpinnerListener implements MaterialSpinner.OnItemSelectedListener<Object> {
        final OpenBankTeacherActivity activity;

        CareerSpinnerListener(OpenBankTeacherActivity activity) {
            this.activity = activity;
        }
        
        @Override
        public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
            if (0 != position) {
                // The position is shifted by one because the spinner's first row has no list
                // entry.
                activity.careerCode = ((BankCardBean) activity.careerList.get(position - 1)).Career;
                // 职业为指定代码时，工作单位填“无”且不可编辑
                String str_bns_career_code = activity.getString(R.string.str_bns_career_code);

                boolean unemployed = false;
                // The emptiness check runs first, so equals is reached only for a non-empty code.
                if (!StringUtil.isEmpty(activity.careerCode) && activity.careerCode.equals(str_bns_career_code)) {
                    unemployed = true;
                }

                if (unemployed) {
                    activity.initDefaultAddressType();
                    activity.workUnitInput.setText("无");
                    activity.workUnitInput.setEnabled(false);
                    // Returning here skips the reset below, which would clear 无 and make the field
                    // editable again.
                    return;
                }
                activity.initAddressTypeSpinner();
                activity.workUnitInput.setText("");
                activity.workUnitInput.setEnabled(true);
            } else {
                activity.careerCode = "";
            }
        }
    }

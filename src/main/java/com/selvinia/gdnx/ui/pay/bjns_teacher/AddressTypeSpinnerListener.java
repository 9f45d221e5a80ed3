/*
 * Copies the address-type spinner's choice into the activity's addressTypeCode. Position 0 clears
 * it to an empty string, and any other position N reads the AddressType of addressTypeList entry
 * N-1.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.selvinia.gdnx.bean.sql.BankCardBean;

/**
 * @描述 地址类型下拉框选择监听
 *
 */

class AddressTypeSpinnerListener implements MaterialSpinner.OnItemSelectedListener<Object> {
        final OpenBankTeacherActivity activity;

        AddressTypeSpinnerListener(OpenBankTeacherActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
            if (0 != position) {
                // The spinner has one leading row that is not in the list, so position 3 reads
                // list index 2.
                activity.addressTypeCode = ((BankCardBean) activity.addressTypeList.get(position - 1)).AddressType;
            } else {
                activity.addressTypeCode = "";
            }
        }
    }

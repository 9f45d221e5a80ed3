/*
 * Copies the chosen address type into OpenBankActivity.addressTypeCode. Position 0 is the hint and
 * clears the code to an empty string, so later positions map one lower: position 3 reads
 * addressTypeList index 2.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import com.jaredrummler.materialspinner.MaterialSpinner;

/**
 * item 0 is hint
 */
class BankAddressSpinnerListener implements MaterialSpinner.OnItemSelectedListener {

    final OpenBankActivity activity;

    BankAddressSpinnerListener(OpenBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        if(position != 0) {
            activity.addressTypeCode = activity.addressTypeList.get(position - 1).AddressType;
        } else {
            activity.addressTypeCode = "";
        }
    }
}

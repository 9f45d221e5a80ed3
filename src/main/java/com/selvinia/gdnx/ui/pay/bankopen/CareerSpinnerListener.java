/*
 * Stores the chosen career code in the activity and switches the address-type spinner and
 * work-unit field to match it.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.util.string.StringUtil;

class CareerSpinnerListener implements MaterialSpinner.OnItemSelectedListener {
    final OpenBankActivity activity;

    CareerSpinnerListener(final OpenBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        // Position 0 is the placeholder and clears careerCode; other positions map to careerList
        // index position - 1.
        if (position != 0) {
            activity.careerCode = activity.careerList.get(position - 1).Career;
            String str_bns_career_code = activity.getString(R.string.str_bns_career_code);
            // A code equal to str_bns_career_code loads the alternate address types and locks the
            // work-unit input with fixed text. Any other code reloads the normal types and clears
            // and unlocks the input.
            if (!StringUtil.isEmpty(activity.careerCode) && activity.careerCode.equals(str_bns_career_code)) {
                activity.loadAltAddressTypeSpinner();
                activity.wkUnitInput.setText("无");
                activity.wkUnitInput.setEnabled(false);
            } else {
                activity.loadAddressTypeSpinner();
                activity.wkUnitInput.setText("");
                activity.wkUnitInput.setEnabled(true);
            }
        } else {
            activity.careerCode = "";
        }
    }
}

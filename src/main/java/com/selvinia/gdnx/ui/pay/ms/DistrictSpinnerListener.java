/*
 * Stores the AddrCode of the picked county as the activity's districtCode. It clears the code when
 * the position 0 placeholder is picked or the county list is empty.
 */
package com.selvinia.gdnx.ui.pay.ms;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.selvinia.gdnx.bean.MEAddrResult;

class DistrictSpinnerListener implements MaterialSpinner.OnItemSelectedListener {
    final MsOpenAccountActivity activity;

    DistrictSpinnerListener(MsOpenAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        if (position != 0 && activity.countries != null && activity.countries.size() > 0) {
            // The index is offset by one for the placeholder, so position 1 reads
            // countries.get(0).
            MEAddrResult result = activity.countries.get(position - 1);
            // A null entry leaves districtCode at whatever value it had before.
            if (result != null) {
                activity.districtCode = result.AddrCode;
            }
        } else {
            activity.districtCode = "";
        }
    }
}

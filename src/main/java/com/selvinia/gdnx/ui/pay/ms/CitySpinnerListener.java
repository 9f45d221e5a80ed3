/*
 * Handles a city pick in MsOpenAccountActivity. It clears the chosen district, then loads the
 * county list for the picked city, or empties that list when the position 0 placeholder is picked.
 */
package com.selvinia.gdnx.ui.pay.ms;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.selvinia.gdnx.bean.MEAddrResult;
import com.selvinia.gdnx.util.string.StringUtil;

class CitySpinnerListener implements MaterialSpinner.OnItemSelectedListener {
    final MsOpenAccountActivity activity;

    CitySpinnerListener(MsOpenAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        // Any city change makes the district choice invalid, even when the county list is left as
        // it is.
        activity.districtCode = "";
        if (position != 0 && activity.cities != null && activity.cities.size() > 0) {
            // Position 0 is a placeholder, so position n reads cities index n-1; for example,
            // position 3 reads cities.get(2).
            MEAddrResult result = activity.cities.get(position - 1);
            // A city with an empty ParentAddrCode leaves the county list unchanged.
            if (result != null && !StringUtil.isEmpty(result.ParentAddrCode)) {
                activity.updateCountries(result.AddrCode);
            }
        } else {
            activity.updateCountries("");
        }
    }
}

/*
 * Handles a province pick in MsOpenAccountActivity. It clears districtCode, loads the city list
 * for the picked province and empties the county list. The position 0 placeholder, or an empty
 * province list, empties both lists.
 */
package com.selvinia.gdnx.ui.pay.ms;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.selvinia.gdnx.bean.MEAddrResult;
import com.selvinia.gdnx.util.string.StringUtil;

// 省市县
class ProvinceSpinnerListener implements MaterialSpinner.OnItemSelectedListener {
    final MsOpenAccountActivity activity;

    ProvinceSpinnerListener(MsOpenAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        activity.districtCode = "";
        if (position != 0 && activity.provinces != null && activity.provinces.size() > 0) {
            // The index is offset by one for the placeholder, so position 2 reads
            // provinces.get(1).
            MEAddrResult result = activity.provinces.get(position - 1);
            // A province with an empty ParentAddrCode leaves both lists as they were, although
            // districtCode has already been cleared.
            if (result != null && !StringUtil.isEmpty(result.ParentAddrCode)) {
                activity.updateCities(result.AddrCode);
                activity.updateCountries("");
            }
        } else {
            activity.updateCities("");
            activity.updateCountries("");
        }
    }
}

/*
 * Sets the activity's occupation to the OctId of the picked row, or to an empty string for the
 * position 0 placeholder.
 */
package com.selvinia.gdnx.ui.pay.ms;

import com.jaredrummler.materialspinner.MaterialSpinner;

class OccupationSpinnerListener implements MaterialSpinner.OnItemSelectedListener {
    final MsOpenAccountActivity activity;

    OccupationSpinnerListener(MsOpenAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        if (position != 0) {
            // Position n reads occupations.get(n-1), so position 1 gives the OctId of the first
            // entry.
            activity.occupation = activity.occupations.get(position - 1).OctId;
        } else {
            activity.occupation = "";
        }
    }
}

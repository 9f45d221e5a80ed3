/*
 * Maps the gender radio buttons onto the detail activity's modelType: male sets 1 and female sets
 * 2.
 */
package com.selvinia.gdnx.ui.uniform;

import android.widget.RadioGroup;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.util.AppLog;

class GenderCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final SchoolUniformGoodsDetailActivity activity;

    GenderCheckedListener(SchoolUniformGoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id, including -1 when the group is cleared, leaves modelType unchanged
        // but is still logged.
        switch (checkedId) {
            case R.id.radioButtonMale:

                activity.modelType = 1;
                break;

            case R.id.radioButtonFemale:

                activity.modelType = 2;
                break;
        }
        AppLog.logWarn("==checkedId,model_type:" + activity.modelType);
    }
}

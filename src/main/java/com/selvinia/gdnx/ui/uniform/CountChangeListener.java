/*
 * Copies each count reported by the add/subtract widget into the detail activity's quantity field,
 * where the activity reads the current count.
 */
package com.selvinia.gdnx.ui.uniform;

import com.selvinia.gdnx.ui.widget.AddSubLayout;

class CountChangeListener implements AddSubLayout.OnAddSubListener {
    final SchoolUniformGoodsDetailActivity activity;

    CountChangeListener(SchoolUniformGoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(int count) {
        activity.quantity = count;
    }
}

/*
 * Stores the tapped entry of the goods' size list as the detail activity's chosen size, and marks
 * the same position as selected in the size adapter.
 */
package com.selvinia.gdnx.ui.uniform;

import android.view.View;
import android.widget.AdapterView;

class SizeItemClickListener implements AdapterView.OnItemClickListener {
    final SchoolUniformGoodsDetailActivity activity;

    SizeItemClickListener(SchoolUniformGoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignored while the goods, or its size list, is missing or empty.
        if (activity.goods != null && activity.goods.size_list != null && activity.goods.size_list.size() > 0) {
            activity.size = activity.goods.size_list.get(position);
            activity.sizeAdapter.setSelected(position);
        }
    }
}

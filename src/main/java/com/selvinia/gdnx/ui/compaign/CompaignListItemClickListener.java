/*
 * Opens a tapped campaign from the CompaignList screen: a home_status of 1 starts
 * CompainMainActivity with the bean as the key_compaignbean extra, and any other value goes
 * through CompaignDetail.launch.
 */
package com.selvinia.gdnx.ui.compaign;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.CompaignBean;

class CompaignListItemClickListener implements
        AdapterView.OnItemClickListener {

    final CompaignList list;

    CompaignListItemClickListener(CompaignList list) {
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view,
                            final int position, long id) {

        // The position is used only when it is in range and the adapter shows exactly as many rows
        // as items holds, so the index refers to the same bean in both.
        if (position < list.adapter.getCount()
                && list.adapter.getCount() == list.items.size()) {
            CompaignBean bean = list.items.get(position);
            if (bean != null) {
                if (bean.getHome_status() == 1) {
                    list.startActivity(new Intent(list, CompainMainActivity.class).putExtra(
                            "key_compaignbean", bean));
                } else {
                    CompaignDetail.launch(list, bean);
                }
            }
        }
    }

}

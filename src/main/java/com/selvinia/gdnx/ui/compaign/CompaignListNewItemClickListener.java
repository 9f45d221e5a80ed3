/*
 * Opens a tapped campaign from CompaignListNewActivity: a home_status of 1 starts
 * CompainMainActivity with the bean as the key_compaignbean extra, and any other value goes
 * through CompaignDetail.launch.
 */
package com.selvinia.gdnx.ui.compaign;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.CompaignBean;

class CompaignListNewItemClickListener implements
        AdapterView.OnItemClickListener {

    final CompaignListNewActivity activity;

    CompaignListNewItemClickListener(CompaignListNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view,
                            final int position, long id) {

        // The tap is acted on only when the position is in range and the adapter row count equals
        // items.size(), so the position picks the same bean the row shows.
        if (position < activity.adapter.getCount()
                && activity.adapter.getCount() == activity.items.size()) {
            CompaignBean bean = activity.items.get(position);
            if (bean != null) {
                if (bean.getHome_status() == 1) {
                    activity.startActivity(new Intent(activity, CompainMainActivity.class).putExtra(
                            "key_compaignbean", bean));
                } else {
                    CompaignDetail.launch(activity, bean);
                }
            }
        }
    }

}

/*
 * Opens the detail screen for a tapped announcement. It takes the bean from the activity's list at
 * the clicked position and passes it in the intent under the key bannounce.
 */
package com.selvinia.gdnx.ui.notice.new_activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.ui.notice.bannounce.BannounceDetailActivityNew;

class BannounceItemClickListener implements AdapterView.OnItemClickListener {

    final BannounceActivity activity;

    BannounceItemClickListener(BannounceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the list size have no bean behind them, so those clicks do nothing.
        if (position < activity.bannounces.size()) {
            BannounceBean bean = activity.bannounces.get(position);

            activity.startActivity(new Intent(activity, BannounceDetailActivityNew.class).putExtra("bannounce", bean));
        }
    }
}

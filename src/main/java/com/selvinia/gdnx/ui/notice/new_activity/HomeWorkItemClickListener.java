/*
 * Opens HomeWorkDetail for a tapped list row, passing the matching HomeWorkBean from the
 * activity's homeWorks list under the key_homeworkbean extra.
 */
package com.selvinia.gdnx.ui.notice.new_activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.HomeWorkBean;
import com.selvinia.gdnx.ui.notice.HomeWorkDetail;

class HomeWorkItemClickListener implements AdapterView.OnItemClickListener {
    final HomeWorkActivity activity;

    HomeWorkItemClickListener(HomeWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position with no backing bean, such as 5 when homeWorks holds 5 items, opens nothing.
        if (position < activity.homeWorks.size()) {
            HomeWorkBean bean = activity.homeWorks.get(position);
            activity.startActivity(new Intent(activity, HomeWorkDetail.class).putExtra("key_homeworkbean", bean));
        }
    }
}

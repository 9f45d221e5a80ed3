/*
 * Opens the goods list for the tapped uniform activity and passes that activity's bean as the
 * uniform_task extra.
 */
package com.selvinia.gdnx.ui.uniform;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.UniformActivtyBean;

class SchoolUniformItemClickListener implements AdapterView.OnItemClickListener {
    final SchoolUniformActivity activity;

    SchoolUniformItemClickListener(SchoolUniformActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.activities != null && activity.activities.size() > 0) {
            // The row position indexes activities directly, so the adapter's rows must match that
            // list one to one.
            UniformActivtyBean activityBean = activity.activities.get(position);
            activity.startActivity(new Intent(activity, SchoolUniformGoodsListActivity.class).putExtra("uniform_task", activityBean));
        }

    }
}

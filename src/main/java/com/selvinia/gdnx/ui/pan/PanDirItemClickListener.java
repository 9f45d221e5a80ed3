/*
 * Handles taps on the directory list: it starts a new PanDirFileListActivity for the tapped pan,
 * passing parentPan and type along, and finishes the current one. Going down a level therefore
 * replaces the current listing instead of stacking it.
 */
package com.selvinia.gdnx.ui.pan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.PanBeanNew;

class PanDirItemClickListener implements AdapterView.OnItemClickListener {



    PanDirItemClickListener(PanDirFileListActivity activity) {
        this.activity = activity;
    }

    final PanDirFileListActivity activity;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes pans directly. pans is the same list PanDirListHandler hands to the
        // adapter. A null or empty list makes the tap do nothing.
        if (activity.pans != null && activity.pans.size() > 0) {
            PanBeanNew pan = activity.pans.get(position);
            activity.startActivity(new Intent(activity, PanDirFileListActivity.class).putExtra("pan", pan)
                    .putExtra("pan_parent", activity.parentPan).putExtra("type", activity.type));
            activity.finish();
        }
    }
}

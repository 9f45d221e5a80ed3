/*
 * Opens the tapped entry of the directory list: a file's details are loaded on the current screen
 * through its pan id, while a folder opens another directory list activity for that entry.
 */
package com.selvinia.gdnx.ui.pan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.PanBeanNew;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

class PanDirListItemClickListener implements AdapterView.OnItemClickListener {
    final PanDirListActivity dirListActivity;

    PanDirListItemClickListener(PanDirListActivity panDirListActivity) {
        this.dirListActivity = panDirListActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String pan_id;
        List<PanBeanNew> list = this.dirListActivity.pans;
        // The click position indexes straight into pans, so the adapter rows must follow that
        // list's order; a null or empty list ignores the click.
        if (list != null && list.size() > 0) {
            PanBeanNew panBeanNew = this.dirListActivity.pans.get(position);
            // entries with media are files, the others are folders
            if (!StringUtil.isEmpty(panBeanNew.getMedia())) {
                pan_id = panBeanNew.getPan_id();
                this.dirListActivity.loadPanDetail(pan_id);
            } else {
                // The folder bean is passed to the new screen under the "pan" extra.
                this.dirListActivity.startActivity(new Intent(this.dirListActivity, PanDirListActivity.class).putExtra("pan", panBeanNew));
            }
        }
    }
}

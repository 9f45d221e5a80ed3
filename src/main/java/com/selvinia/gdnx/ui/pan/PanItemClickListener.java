/*
 * Item click listener for the pan list in PanDirListNewActivity that routes a tapped item by its
 * kind. Recycle-bin items open a restore prompt, and items with media open PanFileDetailActivity.
 * All other items are treated as directories and opened in a new PanDirListNewActivity for result
 * with request code 10001.
 */
package com.selvinia.gdnx.ui.pan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.PanBeanNew;
import com.selvinia.gdnx.util.string.StringUtil;

class PanItemClickListener implements AdapterView.OnItemClickListener {
    final PanDirListNewActivity panActivity;

    PanItemClickListener(PanDirListNewActivity panActivity) {
        this.panActivity = panActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PanBeanNew panItem = (PanBeanNew) parent.getAdapter().getItem(position);

        if (panItem != null) {
            if (panItem.getSubject().equals("recycle")) {
                panActivity.showRestoreConfirm(panItem);
                return;
            }
            if (!StringUtil.isEmpty(panItem.getMedia())) {
                panActivity.startActivity(new Intent(panActivity, PanFileDetailActivity.class).putExtra("pan", panItem));
            } else {
                // A dir id of "0" is rewritten to "-1" on the item itself before it is passed on,
                // so the adapter's bean keeps the change as well.
                if (!StringUtil.isEmpty(panItem.getDir_id()) && panItem.getDir_id().equals("0")) {
                    panItem.setDir_id("-1");
                }
                panActivity.startActivityForResult(new Intent(panActivity, PanDirListNewActivity.class).putExtra("pan", panItem), 10001);
            }

        }
    }
}

/*
 * Handler that, on message 100010, switches the directory list activity to its grid and loads the
 * current pans into the adapter; other message codes are ignored.
 */
package com.selvinia.gdnx.ui.pan;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.sql.PanBeanNew;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.List;

class PanDirRefreshHandler extends WeakRefHandler {
    final PanDirListActivity dirListActivity;

    PanDirRefreshHandler(PanDirListActivity panDirListActivity, Context context) {
        super(context);
        this.dirListActivity = panDirListActivity;
    }

    public void handleMessage(Message message) {
        if (message.what == 100010) {
            List<PanBeanNew> list = this.dirListActivity.pans;
            // With no entries it returns early, so the grid is never shown for an empty list.
            if (list == null || list.size() <= 0) {
                return;
            }
            this.dirListActivity.showGrid();
            // setBeans is followed by notifyDataSetChanged so the adapter redraws with the new
            // list.
            this.dirListActivity.adapter.setBeans(this.dirListActivity.pans);
            this.dirListActivity.adapter.notifyDataSetChanged();
        }
    }
}

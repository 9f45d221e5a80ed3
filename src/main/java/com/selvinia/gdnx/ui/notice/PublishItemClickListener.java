/*
 * Routes clicks in the publish media grid. The last cell opens the photo picker, and any earlier
 * cell opens the image display for its position.
 */
package com.selvinia.gdnx.ui.notice;

import android.view.View;
import android.widget.AdapterView;

class PublishItemClickListener implements AdapterView.OnItemClickListener {

    final HomeWorkPublish activity;

    PublishItemClickListener(HomeWorkPublish activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (position == (activity.mediaAdapter.getCount() - 1)) {
            // 添加
            if (position == 9) {
                return;
            }
            activity.openPhotoPicker();
        } else {
            activity.openImageDisplay(position);
        }
    }
}

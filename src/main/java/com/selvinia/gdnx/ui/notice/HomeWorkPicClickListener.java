/*
 * Opens the full-screen image viewer for a tapped picture on the commit screen. It passes every
 * thumbnail path plus the tapped position, and uses request code 888.
 */
package com.selvinia.gdnx.ui.notice;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.ui.chat.ImageDisplayActivity;
import com.selvinia.gdnx.util.ToastUtil;

class HomeWorkPicClickListener implements AdapterView.OnItemClickListener {

    final HomeWorkCommit activity;

    HomeWorkPicClickListener(HomeWorkCommit activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // While a commit is running, a tap only shows the committing tip.
        if (activity.committing) {
            ToastUtil.show(activity, activity.committingTip);
            return;
        }
        // The viewer opens only when picFiles has exactly as many entries as the grid shows, so a
        // grid that is out of step with the list ignores taps.
        if (activity.picFiles!=null && activity.picFiles.size() == parent.getCount()) {
            Intent intent = new Intent().setClass(activity,
                    ImageDisplayActivity.class);
            intent.putExtra("select_image",
                    activity.thumbPics)
                    .putExtra("position", position);
            activity.startActivityForResult(intent, 888);
        }
    }
}

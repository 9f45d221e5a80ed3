/*
 * Opens the screen for a tapped live and passes its bean as the live_bean extra.
 */
package com.selvinia.gdnx.ui.live;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.LiveBean;
import com.selvinia.gdnx.util.AppUtil;

//列表项点击动作
class LiveListItemClickListener implements AdapterView.OnItemClickListener {
    final LiveListActivity activity;

    LiveListItemClickListener(LiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.lives != null && activity.lives.size() > 0) {
            // Positions run one ahead of the lives indexes, so position 1 maps to index 0.
            LiveBean live = activity.lives.get(position - 1);

            // Finished lives open the replay screen. Otherwise the owner gets the streaming screen
            // and anyone else gets the live player.
            if (AppUtil.isLiveOver(activity, live)) {
                activity.startActivity(new Intent(activity, LiveVideoRePlayerActivity.class).putExtra("live_bean",live));
            }else{
                if(AppUtil.isLiveOwner(activity,live)){
                    activity.startActivity(new Intent(activity, LiveStreamingActivity.class).putExtra("live_bean",live));
                }else{
                    activity.startActivity(new Intent(activity, LiveVideoPlayerActivity.class).putExtra("live_bean",live));
                }
            }
        }
    }
}

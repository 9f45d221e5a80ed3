/*
 * Forwards each member-list tap to the activity's onItemClicked, passing the adapter view and the
 * position; the clicked view and row id are not passed on.
 */
package com.selvinia.gdnx.ui.chat;

import android.view.View;
import android.widget.AdapterView;

class MemberItemClickListener implements AdapterView.OnItemClickListener {
    final ChatMessageSettingActivity activity;

    MemberItemClickListener(ChatMessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onItemClicked(parent, position);
    }
}

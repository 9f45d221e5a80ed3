/*
 * Click listener that dismisses the setting activity's photoPopup. photoPopup must be non-null
 * when the click happens.
 */
package com.selvinia.gdnx.ui.chat;

import android.view.View;

/**
 * 拆分：ChatMessageSettingActivity所属成员
 */
class DismissDialogClickListener implements View.OnClickListener {
    final ChatMessageSettingActivity activity;

    DismissDialogClickListener(ChatMessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.photoPopup.dismiss();
    }
}

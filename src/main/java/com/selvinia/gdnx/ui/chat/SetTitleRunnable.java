/*
 * Writes the current group's name into groupNameView each time it runs.
 */
package com.selvinia.gdnx.ui.chat;

class SetTitleRunnable implements Runnable {
    final ChatMessageSettingActivity activity;

    SetTitleRunnable(ChatMessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.groupNameView.setText(activity.currentGroup.getName());
    }
}

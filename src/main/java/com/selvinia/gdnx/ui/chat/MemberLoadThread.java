/*
 * Calls activity.sendMembersInChunks on a separate thread, so that method runs off the UI thread.
 */
package com.selvinia.gdnx.ui.chat;

/**
 * 拆分：ChatMessageSettingActivity所属成员
 */
class MemberLoadThread extends Thread {

    final ChatMessageSettingActivity activity;

    MemberLoadThread(ChatMessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sendMembersInChunks();
    }

}

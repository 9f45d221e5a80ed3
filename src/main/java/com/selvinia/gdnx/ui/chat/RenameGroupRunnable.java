/*
 * Sends a rename request with code 1, first storing the name as newGroupName, but only when the
 * name differs from the current group's name. An identical name sends nothing.
 */
package com.selvinia.gdnx.ui.chat;

class RenameGroupRunnable implements Runnable {
    final RenameCallback parent;
    final String name;

    RenameGroupRunnable(RenameCallback parent, String name) {
        this.parent = parent;
        this.name = name;
    }

    @Override
    public void run() {
        if (!name.equals(parent.activity.currentGroup.getName())) {
            ChatMessageSettingActivity settingActivity = parent.activity;
            parent.activity.newGroupName = name;
            settingActivity.sendSettingRequest(1, name);
        }
    }
}

/*
 * When a target id is set, refreshes that contact's avatar, shows the single-person icon and wires
 * the input listeners. It then resets the input panels with no list and resumes the chat. An empty
 * id makes the run a no-op.
 */
package com.selvinia.gdnx.ui.chat;

import android.widget.ListView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

class ContactRefreshRunnable implements Runnable {
    final ChatMessageActivity activity;

    ContactRefreshRunnable(ChatMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!StringUtil.isEmpty(activity.targetId)) {
            ImageUtils.refreshContactAvatar(activity.getApplicationContext(), activity.targetId);
            activity.changeRightImage(R.drawable.chat_person_single);
            activity.setupInputListeners();
            activity.resetInputPanels((ListView) null);
            activity.resumeChat();
        }
    }
}

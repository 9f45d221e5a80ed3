/*
 * Finishes setting up the group screen once a target id exists. It refreshes the group avatar,
 * shows a delete button while the adapter is in multi-select mode or the group icon otherwise,
 * wires the input and panels, and then runs onGroupLoaded.
 */
package com.selvinia.gdnx.ui.chat;

import android.widget.ListView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

class GroupRefreshRunnable implements Runnable {
    final GroupChatMessageActivty activity;

    GroupRefreshRunnable(GroupChatMessageActivty activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // With an empty target id nothing is set up here, not even the input listeners or
        // onGroupLoaded.
        if (!StringUtil.isEmpty(activity.targetId)) {
            ImageUtils.refreshGroupAvatar(activity.getApplicationContext(), activity.targetId);
            // 判断是否多选模式，如果是多选，则设置删除按钮
            if (activity.chatAdapter != null
                    && activity.chatAdapter.selectMode) {
                activity.changeRightMarkButton(activity.getString(R.string.str_delete));
            } else {
                // 设置群按钮
                activity.changeRightImage(R.drawable.chat_group);
            }
            activity.setupInputListeners();
            activity.resetInputPanels((ListView) null);
            activity.onGroupLoaded();
        }
    }
}

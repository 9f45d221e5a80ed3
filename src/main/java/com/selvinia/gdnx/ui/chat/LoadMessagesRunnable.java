/*
 * Loads one page of messages for the session, starting at loadedOffset. The page is prepended to
 * the activity's list, the list is re-sorted and handed to the adapter, and then a scroll action
 * is chosen. A non-empty page advances the offset by 10, while an empty page calls
 * loadMoreMessages instead.
 */
package com.selvinia.gdnx.ui.chat;

import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

class LoadMessagesRunnable implements Runnable {
    final ChatBaseActivity activity;

    LoadMessagesRunnable(ChatBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Creates the list on first use so that addAll below never runs on null.
        if (activity.messageList == null)
            activity.messageList = new ArrayList();
        List list = ChatMessageUtil.loadMessages(activity.sessionId, activity.loadedOffset);
        AppLog.logWarn((new StringBuilder("=message:sid")).append(activity.sessionId).append(",").append((new com.google.gson.Gson()).toJson(list)).toString());
        activity.isRefreshing = false;
        if (list != null && list.size() > 0) {
            // Older messages go in front of the ones already shown
            activity.messageList.addAll(0, list);
            activity.messageList = activity.sortMessages(activity.messageList);
            activity.chatAdapter.setMessages(activity.messageList);
            activity.chatAdapter.setHasNextPage(true);
            // Example: the offset goes 0, 10, 20 as pages arrive, and stays where it is when a
            // page comes back empty.
            activity.loadedOffset = activity.loadedOffset + 10;
            // With a highlight key, the activity scrolls to that message. Without one, it sends
            // handler code 10001 when a target scroll is wanted and 10002 otherwise.
            if (activity.needScrollToTarget && !StringUtil.isEmpty(activity.highlightKeyId)) {
                activity.scrollToTargetMessage();
            } else {
                if (activity.needScrollToTarget) {
                    activity.mHandler.sendEmptyMessage(10001);
                } else {
                    activity.mHandler.sendEmptyMessage(10002);
                }
            }
        } else {
            activity.loadMoreMessages();
        }
        // Runs whether or not a page arrived, clearing the loading text in both cases.
        activity.setLoadingText("");
        if (activity.needScrollToTarget) {
            activity.registerListeners();
        }
    }
}

/*
 * Scrolls the activity's message list to its last adapter item, and does nothing while the chat
 * adapter is still null.
 */
package com.selvinia.gdnx.ui.chat;

class ScrollToBottomRunnable implements Runnable {
    final ChatBaseActivity activity;

    ScrollToBottomRunnable(ChatBaseActivity owner) {
        activity = owner;
    }

    @Override
    public void run() {
        if (activity.chatAdapter != null) {
            activity.messageListView.setSelection(activity.chatAdapter.getCount() - 1);

        }
    }
}

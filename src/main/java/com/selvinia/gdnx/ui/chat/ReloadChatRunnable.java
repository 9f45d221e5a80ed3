/*
 * Clears needScrollToTarget before calling scheduleTargetScroll, so the scheduling runs with the
 * target-scroll flag off.
 */
package com.selvinia.gdnx.ui.chat;

class ReloadChatRunnable implements Runnable {
    final ChatBaseActivity activity;

    ReloadChatRunnable(ChatBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.needScrollToTarget = false;
        activity.scheduleTargetScroll();
    }
}

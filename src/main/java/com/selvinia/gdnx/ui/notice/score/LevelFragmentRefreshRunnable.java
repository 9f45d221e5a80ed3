/*
 * Refreshes levelFragment with the activity's contacts and the application-wide friendList, both
 * read when run executes rather than when the runnable is built.
 */
package com.selvinia.gdnx.ui.notice.score;

import com.selvinia.gdnx.util.cache.XwgcApplication;

final class LevelFragmentRefreshRunnable implements Runnable {
    final EditScoreActivity    activity;

    LevelFragmentRefreshRunnable(EditScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.levelFragment.setContactsWithEdits(activity.contacts,
                XwgcApplication.getInstance().friendList);// 刷新列表
    }
}

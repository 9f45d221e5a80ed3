/*
 * Refreshes numbFragment with the activity's contacts and the application-wide contacts list, both
 * read when run executes rather than when the runnable is built.
 */
package com.selvinia.gdnx.ui.notice.score;

import com.selvinia.gdnx.util.cache.XwgcApplication;

final class NumbFragmentRefreshRunnable implements Runnable {
    final EditScoreActivity    activity;

    NumbFragmentRefreshRunnable(EditScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.numbFragment.setContactsWithEdits(activity.contacts,
                XwgcApplication.getInstance().contacts);// 刷新列表
    }
}

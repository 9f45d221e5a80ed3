/*
 * Shows the given path string as a toast through ToastUtil, using the player activity's
 * application context.
 */
package com.selvinia.gdnx.ui.live;

import com.selvinia.gdnx.util.ToastUtil;

class PathNotifyTask implements Runnable {
    final LiveVideoPlayerActivity activity;
    final String path;

    PathNotifyTask(final LiveVideoPlayerActivity activity, final String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        ToastUtil.showToast(this.activity.getApplicationContext(), this.path);
    }
}

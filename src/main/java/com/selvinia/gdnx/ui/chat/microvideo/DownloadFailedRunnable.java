/*
 * Runnable that shows a fixed download-failed toast over the player activity each time it runs.
 */
package com.selvinia.gdnx.ui.chat.microvideo;

import com.selvinia.gdnx.util.ToastUtil;

class DownloadFailedRunnable implements Runnable {
    final SimpleVideoPlayer player;

    DownloadFailedRunnable(SimpleVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        ToastUtil.showToast(player, "下载失败，请重试");
    }
}

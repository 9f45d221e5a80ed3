/*
 * Runnable that checks whether the file for the given url has been downloaded and shows a success
 * toast only if it has. Otherwise it does nothing.
 */
package com.selvinia.gdnx.ui.chat.microvideo;

import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;

class DownloadRunnable implements Runnable {
    final SimpleVideoPlayer player;
    final String url;

    DownloadRunnable(SimpleVideoPlayer player, String url) {
        this.player = player;
        this.url = url;
    }

    @Override
    public void run() {
        if (AppUtil.isFileDownloaded(player, url)) {
            ToastUtil.showToast(player.getApplicationContext(), "下载成功");
        }
    }
}

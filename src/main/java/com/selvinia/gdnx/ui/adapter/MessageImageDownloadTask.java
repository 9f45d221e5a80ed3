/*
 * Runnable that downloads a chat message's resource through the ResourceDownloader singleton,
 * using the message's sid, id, URL and type.
 */
package com.selvinia.gdnx.ui.adapter;

import android.Manifest;

import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ResourceDownloader;
import com.selvinia.gdnx.util.permission.PermissionUtil;

class MessageImageDownloadTask implements Runnable {
    final ChatMessageAdapter outer;
    final MessageInfo info;

    MessageImageDownloadTask(ChatMessageAdapter adapter, MessageInfo bean) {
        this.outer = adapter;
        this.info = bean;
    }

    @Override
    public void run() {
        boolean hasPermission = PermissionUtil.hasPermission(outer.context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Without write storage permission it only asks for it with request code 3 and returns;
        // the download does not resume by itself, so the task must run again after the grant.
        if (!hasPermission) {
            AppUtil.requestPermission(outer.context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 3);
            return;
        }
        ResourceDownloader.getInstance().downloadResource(outer.context, info.getSid(), info.getId(), info.getHttpUrl(), info.getType(), true);
    }
}

/*
 * Downloads a chat message's resource when write access to external storage is granted, passing
 * the message's sid, id, URL, type and true to the shared downloader. Without that permission it
 * only requests it with request code 3, and no download runs on that call.
 */
package com.selvinia.gdnx.ui.adapter;

import android.Manifest;

import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ResourceDownloader;
import com.selvinia.gdnx.util.permission.PermissionUtil;

class DownloadRunnable implements Runnable {
	final ChatMessageAdapter adapter;
	final MessageInfo message;

	DownloadRunnable(ChatMessageAdapter adapter, MessageInfo info) {
		this.adapter = adapter;
		message = info;
	}

	@Override
	public void run() {
		boolean hasSD = PermissionUtil.hasPermission(
			adapter.context,
			Manifest.permission.WRITE_EXTERNAL_STORAGE);

		if (hasSD) {
			ResourceDownloader.getInstance().downloadResource(
				adapter.context,
				message.getSid(),
				message.getId(),
				message.getHttpUrl(),
				message.getType(),
				true);
		} else {
			AppUtil.requestPermission(
				adapter.context,
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				3);
		}
	}
}

/*
 * Runnable that downloads a chat message's resource when the device is online. It first checks
 * write-external-storage permission; if that is missing it requests it with code 3 and stops
 * without downloading. When offline it shows the row's failed indicator and hides its progress
 * bar.
 */
package com.selvinia.gdnx.ui.adapter;

import android.Manifest;
import android.view.View;

import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.NetworkUtils;
import com.selvinia.gdnx.util.ResourceDownloader;
import com.selvinia.gdnx.util.permission.PermissionUtil;

/**
 * @description: 检查网络后的下载操作
 */

class ImageSaveTask implements Runnable {
	
	final ChatMessageAdapter owner;
	
	final MessageInfo info;
	final String fileName;
	final ChatMessageAdapter.ViewHolder holder;
	
	ImageSaveTask(ChatMessageAdapter owner, MessageInfo info, final String fileName,
			final ChatMessageAdapter.ViewHolder holder) {
		this.owner = owner;
		
		this.info = info;
		this.fileName = fileName;
		
		this.holder = holder;
	}
	
	@Override
	public void run() {
		if (NetworkUtils.isConnected(owner.context)) {
			if (!PermissionUtil.hasPermission
					(owner.context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				
				// 没有文件写的权限，提醒用户打开
				AppUtil.requestPermission(owner.context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 3);
				return;
			}
			
			// Starts the download with the message's sid, id and type plus the given file name;
			// the final argument is true.
			ResourceDownloader.getInstance().downloadResource
					(owner.context, info.getSid(), info.getId(), fileName, info.getType(), true);
			
		} else {
			// Either holder view may be null, so each is checked before its visibility is changed.
			if (holder.failedImage != null) {
				holder.failedImage.setVisibility(View.VISIBLE);
			}
			if (holder.progressBar != null) {
				holder.progressBar.setVisibility(View.GONE);
			}
		}
		
	}

}

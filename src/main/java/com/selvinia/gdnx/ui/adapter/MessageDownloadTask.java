/*
 * Runnable that downloads a chat message's resource under the given file name through
 * ResourceDownloader. It first checks write-external-storage permission; if that is missing it
 * requests it with code 3 and returns. The online state is not checked.
 */
package com.selvinia.gdnx.ui.adapter;

import android.Manifest;

import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ResourceDownloader;
import com.selvinia.gdnx.util.permission.PermissionUtil;

/**
 * @description: 文件下载操作
 */

class MessageDownloadTask implements Runnable {
	
	final ChatMessageAdapter owner;
	
	final MessageInfo info;
	final String fileName;
	
	MessageDownloadTask(ChatMessageAdapter owner, MessageInfo info, final String fileName) {
		this.owner = owner;
		
		this.info = info;
		this.fileName = fileName;
	}
	
	@Override
	public void run() {
		if (!PermissionUtil.hasPermission
				(owner.context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			
			// 没有文件写的权限，提醒用户打开
			AppUtil.requestPermission(owner.context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 3);
			return;
		}
		
		ResourceDownloader.getInstance().downloadResource
				(owner.context, info.getSid(), info.getId(), fileName, info.getType(), true);
	}

}

/*
 * Runnable that downloads a chat message's resource from the message's own HTTP URL through
 * downloadResourceFrom, with no file name. It first checks write-external-storage permission; if
 * that is missing it requests it with code 3 and returns without downloading.
 */
package com.selvinia.gdnx.ui.adapter;

import android.Manifest;

import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ResourceDownloader;
import com.selvinia.gdnx.util.permission.PermissionUtil;

/**
 * Filename: MessageUrlDownloadTask
 * @description: 普通文件下载操作
 */

class MessageUrlDownloadTask implements Runnable {
	
	final MessageInfo info;
	final ChatMessageAdapter owner;
	
	MessageUrlDownloadTask(ChatMessageAdapter owner, MessageInfo info) {
		this.owner = owner;
		
		this.info = info;
	}
	
	@Override
	public void run() {
		if (!PermissionUtil.hasPermission
				(owner.context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			
			// 没有文件写的权限，提醒用户打开
			AppUtil.requestPermission(owner.context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 3);
			return;
		}
		
		ResourceDownloader.getInstance().downloadResourceFrom
				(owner.context, info.getSid(), info.getId(), info.getHttpUrl(), 
						true, info.getType());
	}

}

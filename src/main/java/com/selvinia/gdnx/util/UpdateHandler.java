/*
 * Applies DownloadTask's messages to the owning AppUpdater: it moves the progress bar, and on
 * completion or failure closes the dialog, then installs or reports the failure.
 */
package com.selvinia.gdnx.util;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

class UpdateHandler extends WeakRefHandler {
	
	final AppUpdater owner;

	UpdateHandler(AppUpdater owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case AppUpdater.MSG_PROGRESS: // 更新进度
				owner.progressBar.setProgress(owner.progress);
				break;
			case AppUpdater.MSG_DOWNLOAD_DONE: // 下载完成
				try {
					//下载完毕后安装
					if (owner.progressDialog.isShowing()) {
						owner.progressDialog.dismiss();
					}
					// Install errors are printed and otherwise ignored.
					owner.installApk();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				break;
	
			case AppUpdater.MSG_DOWNLOAD_FAILED: // 下载失败
				if (owner.progressDialog.isShowing()) {
					owner.progressDialog.dismiss();
				}
				Toast.makeText(owner.context, "下载失败,请重试", Toast.LENGTH_LONG).show();
				// failListener must be set through setFailListener before any failure arrives,
				// because it is called here without a null check.
				owner.failListener.onFailed();
				break;
		}
	}
}

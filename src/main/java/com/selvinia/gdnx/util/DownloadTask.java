/*
 * Runs the update download for an AppUpdater off the main thread. It checks permissions, opens an
 * HTTP connection and copies the body to the owner's apkPath in 1 KB chunks, updating
 * owner.progress after each read.
 */
package com.selvinia.gdnx.util;

import android.app.Activity;
import android.os.Build;

import com.selvinia.gdnx.util.permission.PermissionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Streams downloadUrl to apkPath on its own thread. It reports to owner.handler with
 * AppUpdater.MSG_PROGRESS, MSG_DOWNLOAD_DONE or MSG_DOWNLOAD_FAILED.
 */
class DownloadTask  implements Runnable {

	final AppUpdater owner;

	DownloadTask(AppUpdater owner){
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			// 判断是否具有写存储权限
			if (!PermissionUtil.hasPermission(owner.context, "android.permission.WRITE_EXTERNAL_STORAGE")
					&& owner.context instanceof Activity) {
				// Without storage permission the request is shown and the thread ends, with no
				// message posted to the handler.
				AppUtil.requestPermission((Activity) owner.context,
						"android.permission.WRITE_EXTERNAL_STORAGE",
						3);
				return;
			}
			if (Build.VERSION.SDK_INT >= 26) {
				//先获取是否有安装未知来源应用的权限
				boolean hasInstallPermission = owner.context.getPackageManager().canRequestPackageInstalls();
				AppLog.logWarn("安装权限hasInstallPermission:"+hasInstallPermission);
				// Unlike installApk, this only opens the settings page, and the download still
				// goes ahead.
				if (!hasInstallPermission) {
					//打开设置让用户选择
					owner.openUnknownSourcesSettings();
				}
			}
			URL url = new URL(owner.downloadUrl);

			HttpURLConnection conn = (HttpURLConnection) url
					.openConnection();
			conn.connect();
			int length = conn.getContentLength();
			InputStream is = conn.getInputStream();
			File file = new File(owner.saveDir);
			if (!file.exists()) {
				file.mkdir();
			}
			File apkFile = new File(owner.apkPath);
			FileOutputStream fos = new FileOutputStream(apkFile);
			int count = 0;
			byte[] buf = new byte[1024];

			while (true) {
				int numread = is.read(buf);
				count += numread;
				// 计算进度条位置
				owner.progress = (int) (((float) count / length) * 100);
				// 更新进度
				owner.handler.sendEmptyMessage(AppUpdater.MSG_PROGRESS);
				// read returns -1 at end of stream; the done message is posted before the streams
				// below are closed.
				if (numread <= 0) {
					// 下载完成
					owner.handler.sendEmptyMessage(AppUpdater.MSG_DOWNLOAD_DONE);
					break;
				}
				fos.write(buf, 0, numread);

				// A cancel takes effect only after the current chunk has been written, and posts
				// nothing.
				if(owner.cancelled){
					break;
				}
			}

			fos.close();
			is.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			owner.handler.sendEmptyMessage(AppUpdater.MSG_DOWNLOAD_FAILED);
		} catch (IOException e) {
			e.printStackTrace();
			owner.handler.sendEmptyMessage(AppUpdater.MSG_DOWNLOAD_FAILED);
		} catch (Exception e) {
			e.printStackTrace();
			owner.handler.sendEmptyMessage(AppUpdater.MSG_DOWNLOAD_FAILED);
		}
	}
}

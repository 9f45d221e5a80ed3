/*
 * Downloads an update package and hands it to the system installer. showProgressDialog shows a
 * progress dialog that cannot be cancelled, then starts a DownloadTask thread. That thread writes
 * the file to apkPath and posts progress, done or failed messages to handler, an UpdateHandler.
 * The handler moves the progress bar, closes the dialog and, when the download is done, calls
 * installApk. The download thread and the handler share this object's progress, cancelled and
 * dialog fields. installApk launches the installer only when the file's package name and
 * signatures match the running app and, from API 26, when unknown-source installs are allowed.
 */
package com.selvinia.gdnx.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.util.cache.XwgcApplication;

import java.io.File;
import java.util.Arrays;

public class AppUpdater {

	/**
	 * Message codes shared with DownloadTask, which posts them, and UpdateHandler, which switches
	 * on them.
	 */
	static final int MSG_PROGRESS = 1;
	static final int MSG_DOWNLOAD_DONE = 2;
	static final int MSG_DOWNLOAD_FAILED = 3;
	
	public static String STATUS_ZERO = "0";
	public static String STATUS_MINUS_ONE = "-1";
	public static String STATUS_MINUS_TWO = "-2";
	public static String STATUS_MINUS_THREE = "-3";
	
	String downloadUrl = "";
	Context context;

	private String updateType;
	String saveDir;
	String apkPath;
	/**
	 * DownloadTask checks this after each chunk it writes; when it is set, the loop stops without
	 * posting a done message.
	 */
	boolean cancelled = false;//表示下载中断标志
	Dialog progressDialog;
	UpdateFailListener failListener;//更新失败后情况

	WeakRefHandler handler = new UpdateHandler(this, this.context);
	
	ProgressBar progressBar;
	
	/**
	 * Percent value that the download thread writes before each MSG_PROGRESS and that
	 * UpdateHandler reads when it sets the bar.
	 */
	int progress;
	private Thread downloadThread;
	
	public AppUpdater(Context context, String type, String downloadUrl) {
		this.context = context;
		this.updateType = type;
		// apk下载链接
		this.downloadUrl = downloadUrl;
		saveDir = new FileCache(context).getAbsolutePathOf("update");
		// The file name is appended directly to saveDir, so any separator must come from the
		// string getAbsolutePathOf returns.
		apkPath = saveDir + "xwg.apk";
	}

	@SuppressLint("InflateParams")
	public void showProgressDialog() {
		// 1.系统升级
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("软件版本更新");
		// 2.加载版本更新示图层
		final LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.download_progress, null);
		this.progressBar = (ProgressBar) v.findViewById(R.id.progress);
		builder.setView(v);
		// 3.创建对话框
		progressDialog = builder.create();
		// Because the dialog cannot be cancelled, it closes only when UpdateHandler dismisses it
		// on done or failure.
		progressDialog.setCancelable(false);
		progressDialog.show();
		
		// 设置对话框大小
		int[] size = ToastUtil.getScreenSize();
		// For example, a 1080×1920 screen gives an 864×640 dialog.
		int width = size[0] * 4 / 5;
		int height = size[1] / 3;
		progressDialog.getWindow().setLayout(width, height);
		
		// The download starts after progressBar is assigned, so the handler's MSG_PROGRESS case
		// finds the bar already set.
		startDownload();
	}
	
	/**
	 * 开始下载
	 */
	private void startDownload() {
		downloadThread = new Thread(downloadTask);
		downloadThread.start();
	}
	
	private Runnable downloadTask = new DownloadTask(this);
	
	final void installApk() {
		// The path is also stored on the application instance before any check runs.
		String path = XwgcApplication.getInstance().apkPath = apkPath;
		File apkfile = new File(path);
		if (!apkfile.exists()) {
			return;
		}
		// A package whose name or signatures differ is deleted from disk and not installed.
		if (!isSignedLikeThisApp(apkfile)) {
			AppLog.logWarn("安装包签名与当前应用不一致");
			apkfile.delete();
			return;
		}

		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
		AppLog.logWarn("升级安装");
		// On API 26+ without the unknown-sources permission, the user is sent to settings and this
		// call ends without installing, so installApk has to run again once the permission is
		// granted.
		if (Build.VERSION.SDK_INT >= 26) {
			//先获取是否有安装未知来源应用的权限
			boolean hasInstallPermission = context.getPackageManager().canRequestPackageInstalls();
			AppLog.logWarn("安装权限hasInstallPermission:"+hasInstallPermission);
			if (!hasInstallPermission) {
				//打开设置让用户选择
				openUnknownSourcesSettings();
				return;
			}
		}
		if (Build.VERSION.SDK_INT >= 24) {
			File file = new File(apkPath);
			Uri apkUri = FileProvider.getUriForFile(context, "com.selvinia.gdnx.fileProvider", file);
			// setFlags replaces all flags set so far, so only NEW_TASK and the read grant added
			// next remain; the write grant added above is dropped.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// 给目标应用一个临时授权
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			//调用系统安装工具
			intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
		} else {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application" +
					"/vnd.android.package-archive");
		}
		
		context.startActivity(intent);
	}
	
	/**
	 * True only if the archive parses, declares this app's package name, and has a non-empty
	 * signature array equal, element by element and in order, to the installed one. Any exception
	 * gives false.
	 */
	private boolean isSignedLikeThisApp(File apk) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || installed == null || !context.getPackageName().equals(archive.packageName)) {
				return false;
			}
			return archive.signatures != null && archive.signatures.length > 0
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public void setFailListener(UpdateFailListener failListener) {
		this.failListener = failListener;
	}
	
	public interface UpdateFailListener{
		/**
		 * 下载失败时回调
		 */
		void onFailed();
	}

	//安装未知来源应用
	final void openUnknownSourcesSettings(){
		try {
			// Opens this app's own unknown-sources settings page, and the result comes back to the
			// Activity under request code 10003. With a context that is not an Activity the cast
			// throws, and the exception is only printed.
			Uri packageURI = Uri.parse("package:" + context.getPackageName());
			Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
			((Activity)context).startActivityForResult(intent, 10003);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

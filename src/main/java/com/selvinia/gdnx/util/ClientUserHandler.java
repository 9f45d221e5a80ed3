/*
 * Handles the client-user response. On success it cancels the wait dialog when asked to, then
 * passes a non-null result to AppUtil.handleVersionUpdate only if FileUtils.hasEnoughStorage
 * reports room; otherwise it toasts a no-space message. The showDialog flag decides whether this
 * handler closes the dialog and shows the failure and timeout toasts, and with it false both
 * failure callbacks do nothing.
 */
package com.selvinia.gdnx.util;

import android.app.Dialog;
import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Clientuser;
import com.selvinia.gdnx.http.QGHttpHandler;

/**
 * 获取客户端用户数据网络请求处理
 * 
 * 
 */
final class ClientUserHandler extends QGHttpHandler<Clientuser> {
	/** 等待对话框 */
	final Dialog dialog;
	/** 是否由本处理器关闭对话框并提示 */
	final boolean showDialog;
	/** 上下文对象 */
	final Context context;

	/**
	 *
	 * @param currActivity 传给父类的上下文对象
	 * @param isDialog 是否显示请求等待对话框
	 * @param showDialog 是否由本处理器关闭对话框并提示
	 * @param dialog 等待对话框
	 * @param context  上下文对象
	 */
	ClientUserHandler(Context currActivity, boolean isDialog, boolean showDialog, Dialog dialog, Context context) {
		super(currActivity, isDialog);
		this.showDialog = showDialog;
		this.dialog = dialog;
		this.context = context;
	}

	/** 数据获取成功 */
	@Override
	public void onGetDataSuccess(Clientuser bean) {
		// The dialog is cancelled before the null check, so even a null result closes it.
		if (showDialog)
			if (dialog != null)
				dialog.cancel();
		if (bean != null) {
			if (FileUtils.hasEnoughStorage(context)) {
				AppUtil.handleVersionUpdate(context, bean, showDialog, dialog);
			} else {
				ToastUtil.showToast(context, R.string.str_no_memory_space);
			}
		}
	}

	/** 网络请求失败 */
	@Override
	public void onNetWorkFailure() {
		if (showDialog)
			if (dialog != null) {
				ToastUtil.showToast(context, "网络连接失败，请检查您的网络设置");
				dialog.cancel();
			}
	}

	/** 网络请求超时 */
	@Override
	public void onNetWorkTimeOut() {
		if (showDialog)
			if (dialog != null) {
				ToastUtil.showToast(context, "网络连接超时，请重试");
				dialog.cancel();
			}
	}
}

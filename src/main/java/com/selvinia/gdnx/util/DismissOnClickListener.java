package com.selvinia.gdnx.util;

import android.view.View;

/**
 * 关闭对话框的按钮监听器
 *
 */
class DismissOnClickListener implements View.OnClickListener{
	/** 构造器 */
	final CommonDialog.Builder builder;
	/** 所属对话框 */
	final CommonDialog dialog;

	/**
	 * 构造关闭对话框的按钮监听器
	 * @param builder 构造器
	 * @param dialog  所属对话框
	 */
	DismissOnClickListener(CommonDialog.Builder builder, CommonDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	/** 点击监听 */
	@Override
	public void onClick(View v) {
		// Only closes the dialog and calls no builder listener, unlike DialogButtonListener.
		dialog.dismiss();
	}
}

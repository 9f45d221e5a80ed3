package com.selvinia.gdnx.util;

import android.view.View;

/**
 * 对话框按钮监听器：先回调构造器中的监听器，再关闭对话框
 *
 */
class DialogButtonListener implements View.OnClickListener{
	/** 构造器 */
	final CommonDialog.Builder builder;
	/** 所属对话框 */
	final CommonDialog dialog;

	/**
	 * 构造对话框按钮监听器
	 * @param builder 构造器
	 * @param dialog 所属对话框
	 */
	DialogButtonListener(CommonDialog.Builder builder, CommonDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	/** 点击监听 */
	@Override
	public void onClick(View v) {
		// The builder's cancelListener runs first, while the dialog is still showing. If it is
		// null, this throws before dismiss() and the dialog stays open.
		builder.cancelListener.onClick(v);
		dialog.dismiss();
	}
}

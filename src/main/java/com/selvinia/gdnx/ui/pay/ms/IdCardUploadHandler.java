/*
 * Handles the ID card image upload started by MsBankCardOcrCheckActivity. On DS00000 it shows a
 * toast, returns RESULT_OK to the caller with the server's ImgSeq as extra "ImgSeq", and finishes.
 * Code 511, and other codes with a message, post text 100014 to baseHandler. A null response or an
 * empty message only closes the dialog.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MECardImgUploadResult;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class IdCardUploadHandler extends QGHttpHandler<MECardImgUploadResult> {

	final MsBankCardOcrCheckActivity activity;

	IdCardUploadHandler(MsBankCardOcrCheckActivity mainActivity, Context context) {
		super(context);
		this.activity = mainActivity;
	}

	@Override
	public void onGetDataSuccess(MECardImgUploadResult data) {
		activity.dialog.dismiss();
		if (data != null && data.code.equals("DS00000")) {
			ToastUtil.showToast(activity, "身份证上传成功");
			// setResult must run before finish so that the calling screen receives ImgSeq in
			// onActivityResult.
			activity.setResult(Activity.RESULT_OK, new Intent().putExtra("ImgSeq", data.ImgSeq));
			activity.finish();
		} else if (data != null && data.code.equals("511")) {
			activity.baseHandler.obtainMessage(100014, "服务不可用").sendToTarget();
		} else if (data != null && !StringUtil.isEmpty(data.message)) {
			activity.baseHandler.obtainMessage(100014, data.message).sendToTarget();
		}
	}

	/**
	 * Like onGetDataSuccess, the network callbacks below dismiss the loading dialog.
	 */
	@Override
	public void onNetWorkFailure() {
		activity.dialog.dismiss();
		ToastUtil.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
	}

	@Override
	public void onNetWorkTimeOut() {
		activity.dialog.dismiss();
		ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
	}
}

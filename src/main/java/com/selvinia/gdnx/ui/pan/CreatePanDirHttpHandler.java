/*
 * Handles the server reply to a create-folder request for CreateOrEditPanDirActivity. Each
 * callback here re-enables the activity's OK button first, so the user can retry after a timeout,
 * a network failure or a rejected request.
 */
package com.selvinia.gdnx.ui.pan;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.PanSubject;
import com.selvinia.gdnx.util.ToastUtil;

class CreatePanDirHttpHandler extends QGHttpHandler<StatusBean> {

	final CreateOrEditPanDirActivity activity;

	CreatePanDirHttpHandler(final CreateOrEditPanDirActivity activity, final Context context, final boolean isdialog) {
		super(context, isdialog);
		this.activity = activity;
	}

	@Override
	public void onNetWorkTimeOut() {
		activity.okButton.setEnabled(true);
		ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
	}

	@Override
	public void onNetWorkFailure() {
		activity.okButton.setEnabled(true);
		ToastUtil.showToast(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
	}

	@Override
	public void onGetDataSuccess(final StatusBean datas) {
		activity.okButton.setEnabled(true);
		if (datas != null) {
			// Only status 1 counts as success: pan list observers are told to refresh, and then
			// the activity closes. Any other status shows the server's own message and leaves the
			// screen open for another attempt.
			if (datas.status == 1) {
				ToastUtil.showToast(activity.getApplicationContext(), "创建成功");
				PanSubject.getInstance().notifyPanListRefreshed();
				activity.finish();
			} else {
				ToastUtil.showToast(activity.getApplicationContext(), datas.message);
			}
		} else {
			ToastUtil.showToast(activity.getApplicationContext(), "创建文件夹失败，请重试");
		}
	}
}

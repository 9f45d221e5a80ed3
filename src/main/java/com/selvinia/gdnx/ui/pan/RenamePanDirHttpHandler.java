/*
 * Handles the server reply to renaming a pan folder. It carries the new title so the title is
 * applied to the local panBean only after the server accepts the change. Each callback re-enables
 * the activity's OK button so the user can retry.
 */
package com.selvinia.gdnx.ui.pan;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.PanSubject;
import com.selvinia.gdnx.util.ToastUtil;

class RenamePanDirHttpHandler extends QGHttpHandler<StatusBean> {

	final CreateOrEditPanDirActivity activity;
	final String newTitle;

	RenamePanDirHttpHandler(final CreateOrEditPanDirActivity activity, final Context context,
			final boolean isdialog, final String newTitle) {
		super(context, isdialog);
		this.activity = activity;
		this.newTitle = newTitle;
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
			// On status 1, the activity's panBean takes the new title and is saved through
			// PanSubject before the activity closes. Any other status, or a null reply, shows a
			// message and changes nothing locally.
			if (datas.status == 1) {
				ToastUtil.showToast(activity.getApplicationContext(), "修改成功");
				activity.panBean.setTitle(newTitle);
				PanSubject.getInstance().savePan(activity.panBean);
				activity.finish();
			} else {
				ToastUtil.showToast(activity.getApplicationContext(), datas.message);
			}
		} else {
			ToastUtil.showToast(activity.getApplicationContext(), "保存失败，请重试");
		}
	}
}

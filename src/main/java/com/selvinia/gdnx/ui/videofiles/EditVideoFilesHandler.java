/*
 * Handles the server reply to saving edits of an existing folder. On status 1 it writes the
 * activity's edited name, desc and privates into the activity's own videoFile, publishes it
 * through MediaDataSubject and closes the activity. Failures re-enable right_mark and show a
 * toast.
 */
package com.selvinia.gdnx.ui.videofiles;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.bean.sql.VideoFilesBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.MediaDataSubject;
import com.selvinia.gdnx.util.ToastUtil;

class EditVideoFilesHandler extends QGHttpHandler<StatusBean> {

	final CreateOrEditVideoFilesActivity activity;

	EditVideoFilesHandler(CreateOrEditVideoFilesActivity activity, Context context, boolean isdialog) {
		super(context, isdialog);
		this.activity = activity;
	}

	@Override
	public void onNetWorkTimeOut() {
		activity.right_mark.setEnabled(true);
		ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
	}

	@Override
	public void onNetWorkFailure() {
		activity.right_mark.setEnabled(true);
		ToastUtil.showToast(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
	}

	@Override
	public void onGetDataSuccess(StatusBean datas) {
		if (datas != null) {
			if (datas.status == 1) {
				VideoFilesBean videoFilesBean = activity.videoFile;
				// If the activity holds no videoFile, a successful reply updates nothing, does not
				// close the activity and leaves right_mark as it was.
				if (videoFilesBean != null){
					videoFilesBean.setTitle(activity.name);
					videoFilesBean.setDesc(activity.desc);
					videoFilesBean.setPrivates(activity.privates);
					// The bean is changed in place, so the object published here is the same one
					// the activity holds.
					MediaDataSubject.getInstance().updateVideoFiles(activity.videoFile);
					activity.finish();
				}
				return;
			}
			activity.right_mark.setEnabled(true);
			ToastUtil.showToast(activity.getApplicationContext(), datas.message);
			return;
		}
		activity.right_mark.setEnabled(true);
		ToastUtil.showToast(activity.getApplicationContext(), "保存失败，请重试");
	}
}

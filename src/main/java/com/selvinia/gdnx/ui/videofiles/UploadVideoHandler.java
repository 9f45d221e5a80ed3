/*
 * Handles the server reply to submitting an uploaded video. Network errors dismiss the popup and
 * show a toast. Any reply first calls the popup helper's runDelayed with 200. Status 1 saves a
 * local VideoBean, notifies VideoSubject with its video id and closes the activity, while every
 * other status only shows a toast.
 */
package com.selvinia.gdnx.ui.videofiles;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.bean.sql.VideoBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.VideoSubject;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class UploadVideoHandler extends QGHttpHandler<StatusBean> {

	/**
	 * Holds the uploaded media value for this submission, which is stored on the saved VideoBean.
	 */
	final String media;
	final UploadVideoNewActivity activity;

	UploadVideoHandler(UploadVideoNewActivity activity, Context context, String media) {
		super(context);
		this.media = media;
		this.activity = activity;
	}

	@Override
	public void onNetWorkTimeOut() {
		PopupHelper.getInstance().dismissPopup();
		ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
	}

	@Override
	public void onNetWorkFailure() {
		PopupHelper.getInstance().dismissPopup();
		ToastUtil.showToast(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
	}

	@Override
	public void onGetDataSuccess(StatusBean data) {
		// This call comes before the status switch, so it runs for every status.
		PopupHelper.getInstance().runDelayed(200);
		switch (data.status) {
		// Statuses -200 and -1 get fixed messages; any status other than -200, -1 and 1 falls to
		// the server's message.
		case -200:
			ToastUtil.showToast(activity.getApplicationContext(), "参数不正确，上传失败");
			return;
		case -1:
			ToastUtil.showToast(activity.getApplicationContext(), "上传视频失败，请重试");
			return;
		case 1:
			ToastUtil.showToast(activity.getApplicationContext(), "上传视频成功");
			VideoBean videoBean = new VideoBean();
			// Access is fixed at 2, and the ccid saved below is the current user's.
			videoBean.setAccess(2);
			videoBean.setMedia(media);
			videoBean.setOid(activity.groupIdString);
			videoBean.setVideo_id(data.id);
			videoBean.setCcid(AppUtil.getCcid(activity.getApplicationContext()));
			// The row is saved before VideoSubject is given its id and before the activity
			// finishes.
			videoBean.save();
			VideoSubject.getInstance().updateVideo(videoBean.getVideo_id());
			activity.finish();
			return;
		default:
			ToastUtil.showToast(activity.getApplicationContext(), data.message);
		}
	}
}

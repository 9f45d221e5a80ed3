/*
 * Handles the server reply to a request that creates a video folder from
 * CreateOrEditVideoFilesActivity. On status 1 it builds a VideoFilesBean from the activity's name,
 * desc, privates and group, adds the id the server returned, publishes the bean through
 * MediaDataSubject and closes the activity. Every other outcome re-enables the activity's
 * right_mark control and shows a toast, so the user can submit again.
 */
package com.selvinia.gdnx.ui.videofiles;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.VideoFilesBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.MediaDataSubject;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;

class CreateVideoFilesHandler extends QGHttpHandler<StatusBean> {

	final CreateOrEditVideoFilesActivity activity;

	CreateVideoFilesHandler(CreateOrEditVideoFilesActivity activity, Context context, boolean isdialog) {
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
				VideoFilesBean videoFilesBean = new VideoFilesBean();
				videoFilesBean.setTitle(activity.name);
				videoFilesBean.setDesc(activity.desc);
				// The id from the server reply becomes the album id; every other field comes from
				// the activity or local contact data.
				videoFilesBean.setAlbum_id(datas.id);
				videoFilesBean.setPrivates(activity.privates);
				videoFilesBean.setOid(activity.group.getGid());
				videoFilesBean.setOrgname(activity.group.getName());
				// Access is fixed at 2 for every folder created here.
				videoFilesBean.setAccess(2);
				Contactinfo contactinfo = AppUtil.getContactInfo(activity.getApplicationContext(), AppUtil.getCcid(activity.getApplicationContext()));
				// When no contact info is found for the current ccid, the real name is simply left
				// unset.
				if (contactinfo != null){
					videoFilesBean.setRealname(contactinfo.getName());
				}
				videoFilesBean.setTopname(activity.group.getPname());
				MediaDataSubject.getInstance().saveVideoFile(videoFilesBean);
				activity.finish();
				return;
			}
			// A non-null reply whose status is not 1 shows the server's own message instead of the
			// fixed text below.
			activity.right_mark.setEnabled(true);
			ToastUtil.showToast(activity.getApplicationContext(), datas.message);
			return;
		}
		activity.right_mark.setEnabled(true);
		ToastUtil.showToast(activity.getApplicationContext(), "创建视频文件夹失败，请重试");
	}
}

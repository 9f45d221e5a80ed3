package com.selvinia.gdnx.ui.videofiles;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * HTTP callback for moving a video folder. Status 1 shows a success toast and closes the screen.
 * Any other status sends message 100014 to the activity's baseHandler with either the server's
 * message or a fixed text.
 */
class VideoFilesMoveHandler extends QGHttpHandler<StatusBean> {

		final VideoFilesDirListActivity activity;

		VideoFilesMoveHandler(VideoFilesDirListActivity activity,Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void onNetWorkTimeOut() {
			ToastUtil.showToast(activity, "网络连接超时，请重试");
		}

		@Override
		public void onNetWorkFailure() {
			ToastUtil.showToast(activity, "网络连接失败，请检查您的网络设置");
		}

		@Override
		public void onGetDataSuccess(StatusBean result) {
			// Only status 1 counts as success.
			if (result.status == 1) {
				ToastUtil.showToast(activity.getApplicationContext(), "移动成功");
				activity.finish();
			} else if(!StringUtil.isEmpty(result.message)){
				// A non-empty server message takes priority over the fixed fallback text.
				activity.baseHandler.obtainMessage(100014, result.message).sendToTarget();
			}else{
				activity.baseHandler.obtainMessage(100014, "非本人创建，操作失败").sendToTarget();
			}

		}
	}

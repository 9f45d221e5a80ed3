/*
 * HTTP callback for creating or changing a user's password. On status 1 it starts a login with the
 * activity's phone and password. On failure, network error or timeout it shows a toast and, 500 ms
 * later, posts an empty message to uiHandler.
 */
package com.selvinia.gdnx.ui.user;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.sql.Clientuser;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

/*
 * 创建或者修改用户的密码
 */
class SetPasswordHandler extends QGHttpHandler<Clientuser> {

		final int requestCode;
		
		final SetPasswordActivity activity;

		SetPasswordHandler(SetPasswordActivity activity, Context context, boolean isdialog,int requestCode) {
			super(context, isdialog);
			this.activity = activity;
			this.requestCode = requestCode;
			
		}

		@Override
		public void onGetDataSuccess(Clientuser result) {
			if (result != null) {
				// Only status 1 and -1 are handled. Any other status, or a null result, triggers
				// neither login nor the delayed message.
				switch(result.getStatus()){
				case 1://修改(添加)密码成功
					//开始登录
					activity.addLoginRequest(activity.phone, activity.password,requestCode);
					break;
				case -1://设置密码失败
					ToastUtil.showToastWithDuration(activity.getApplicationContext(), "设置密码失败",requestCode);
					// Sends the same 500 ms delayed empty message as the network-failure path.
					activity.uiHandler.sendMessageDelayed(new Message(), 500);
					break;
				}
			}
		}

		@Override
		public void onNetWorkFailure() {
			ToastUtil.showToastWithDuration(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置",requestCode);
			// Posts an empty message to uiHandler 500 ms later, which re-enables the save button.
			activity.uiHandler.sendMessageDelayed(new Message(), 500);
		}

		@Override
		public void onNetWorkTimeOut() {
			ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
			// The timeout also schedules the 500 ms delayed message, so every failure path here
			// posts it.
			activity.uiHandler.sendMessageDelayed(new Message(), 500);
		}
}

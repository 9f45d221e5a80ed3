/*
 * HTTP callback for the find-password verification-code request. It maps the server status to
 * either opening the code-entry screen for the phone number or a toast. Network failures also end
 * in a toast.
 */
package com.selvinia.gdnx.ui.user;

import android.content.Context;
import android.content.Intent;

import com.selvinia.gdnx.bean.SmsAuthorityBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

/*
 * 找回密码时发送验证码请求的回调
 */
class SendSmsCodeHandler extends QGHttpHandler<SmsAuthorityBean> {
	
		final String phone;
		final FindPasswordActivity activity;
		final int duration;

		/**
		 * duration is passed through as the toast duration for status messages and network
		 * failure.
		 */
		SendSmsCodeHandler(FindPasswordActivity activity,Context context, boolean isdialog,String phone,int duration) {
			super(context, isdialog);
			this.activity = activity;
			this.phone = phone;
			this.duration=duration;
		}

		@Override
		public void onGetDataSuccess(SmsAuthorityBean result) {
			if (result != null) {
				// Status codes handled: 1 means the code was sent, -1 means no such user, -2 means
				// the daily send limit was reached, and -200 means an invalid number. A null
				// result does nothing.
				switch (result.status) {
				case 1:// 进入填写验证码页面
					Intent intent=new Intent(activity,FillVerificationCodeActivity.class);
					// The phone number is handed to the next screen under the extra key phone.
					intent.putExtra("phone", phone);
					activity.startActivity(intent);
					break;
				case -1:// 用户不存在
					ToastUtil.showToastWithDuration(activity.getApplicationContext(), "用户不存在",duration);
					break;
				case -2:// 验证码次数已达发送上限，本日内无法再发送
					ToastUtil.showToastWithDuration(activity.getApplicationContext(), "验证码次数已达发送上限，本日内无法再发送",duration);
					break;
				case -200:// 无效的手机号码
					ToastUtil.showToastWithDuration(activity.getApplicationContext(), "你输入的是一个无效的手机号码",duration);
					break;
				// Any other status is silently ignored, with no toast and no navigation.
				default:
					break;
				}
			}
			
		}

		@Override
		public void onNetWorkFailure() {
			ToastUtil.showToastWithDuration(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置",duration);
		}

		@Override
		public void onNetWorkTimeOut() {
			// The timeout uses the default toast duration instead of the duration field.
			ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
		}

		
	}

/*
 * Handles the role-list response for the attendance main screen. A non-empty list is stored as
 * Gson JSON on the current client user's database row, and a warning toast appears if
 * AppUtil.hasRoles reports false after the save. Network failure and timeout only show toasts
 * through the application context.
 */
package com.selvinia.gdnx.ui.attend;

import android.content.Context;

import com.google.gson.Gson;
import com.selvinia.gdnx.bean.RoleList;
import com.selvinia.gdnx.bean.sql.Clientuser;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;

class AttendMainRoleHandler extends QGHttpHandler<RoleList> {
	final AttendMainActivity attendMainActivity;

	AttendMainRoleHandler(AttendMainActivity attendMainActivity, Context context) {
		super(context);
		this.attendMainActivity = attendMainActivity;
	}

	@Override
	public void onGetDataSuccess(RoleList data) {
		if (data != null) {
			// A null body, a total of zero or no current user leaves the stored roles untouched.
			if (data.total > 0) {
				Clientuser clientUser = AppUtil.getCurrentClientUser();

				if (clientUser != null) {
					Gson serializer = new Gson();
					clientUser.setRoles(serializer.toJson(data.list));
					// Updates every row whose ccid equals the current user's ccid.
					clientUser.updateAll("ccid=?", clientUser.getCcid());

					if (!AppUtil.hasRoles()) {
						ToastUtil.show(attendMainActivity.getApplicationContext(), "您不是班主任,暂无权限使用考勤用餐功能");
					}
				}
			}

		}
	}

	@Override
	public void onNetWorkFailure() {
		ToastUtil.show(attendMainActivity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
	}

	@Override
	public void onNetWorkTimeOut() {
		ToastUtil.show(attendMainActivity.getApplicationContext(), "网络连接超时，请重试");
	}
}

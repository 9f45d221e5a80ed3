/*
 * Loads the attendance settings for a group from the server. A non-empty list changes the right
 * title-bar mark, replaces attendSets and saves each row with its server id. A null or empty list
 * stores and clears nothing. Message 10000 is then posted after a 20 ms delay. On failure or
 * timeout, attendSets is reloaded from the local database by gid and attendFlag, and a toast is
 * shown without posting the message.
 */
package com.selvinia.gdnx.ui.attend;

import android.content.Context;

import com.selvinia.gdnx.bean.AttendSetList;
import com.selvinia.gdnx.bean.sql.AttendSet;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;

class SetAttendContactSyncHandler extends QGHttpHandler<AttendSetList> {
	final SetAttendContactActivity setAttendContactActivity;

	SetAttendContactSyncHandler(SetAttendContactActivity setAttendContactActivity, Context context) {
		super(context);
		this.setAttendContactActivity = setAttendContactActivity;
	}

	@Override
	public void onGetDataSuccess(AttendSetList data) {
		if (data != null) {
			if (data.list != null && data.list.size() > 0) {
				setAttendContactActivity.changeRightMark("修改");

				setAttendContactActivity.attendSets = data.list;

				for (AttendSet attend : setAttendContactActivity.attendSets) {
					// No type is stamped here, so each row keeps the type it arrived with.
					attend.setAttendId(attend._id);
					DatabaseUtil.saveOrUpdateAttendSet(attend);
				}
			}
		}

		AppLog.logWarn("====2222====");

		setAttendContactActivity.handler.sendEmptyMessageDelayed(10000, 20);
	}

	@Override
	public void onNetWorkFailure() {
		setAttendContactActivity.attendSets = DatabaseUtil.getAttendSetsByOidAndType(setAttendContactActivity.group.getGid(), setAttendContactActivity.attendFlag);

		ToastUtil.show(setAttendContactActivity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
	}

	@Override
	public void onNetWorkTimeOut() {
		setAttendContactActivity.attendSets = DatabaseUtil.getAttendSetsByOidAndType(setAttendContactActivity.group.getGid(), setAttendContactActivity.attendFlag);

		ToastUtil.show(setAttendContactActivity.getApplicationContext(), "网络连接超时，请重试");
	}
}

/*
 * Refreshes the attendance settings for one group and attendance type from the server. A non-empty
 * list replaces attendSets and each row is saved with its server id and the current type. A null
 * or empty list clears the field and the matching stored rows. Only the success path posts message
 * 10000 to the screen's handler. On failure or timeout, attendSets is reloaded from the local
 * database by gid and attendType and a toast is shown.
 */
package com.selvinia.gdnx.ui.attend;

import android.content.Context;

import com.selvinia.gdnx.bean.AttendSetList;
import com.selvinia.gdnx.bean.sql.AttendSet;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;

import org.litepal.LitePal;

class SetAttendContactRefreshHandler extends QGHttpHandler<AttendSetList> {
	final SetAttendContactActivity setAttendContactActivity;

	SetAttendContactRefreshHandler(SetAttendContactActivity setAttendContactActivity, Context context) {
		super(context);
		this.setAttendContactActivity = setAttendContactActivity;
	}

	@Override
	public void onGetDataSuccess(AttendSetList data) {
		if (data != null && data.list != null && data.list.size() > 0) {
			setAttendContactActivity.attendSets = data.list;

			for (AttendSet attend : setAttendContactActivity.attendSets) {
				// The row is stamped with attendType so it matches the oid-and-type filter used by
				// this handler's delete and offline lookup.
				attend.setAttendId(attend._id);
				attend.setType(setAttendContactActivity.attendType);
				DatabaseUtil.saveOrUpdateAttendSet(attend);
			}
		} else {
			// Null or empty clears attendSets and deletes the stored AttendSet rows for this
			// group and attendType only.
			setAttendContactActivity.attendSets = null;

			LitePal.deleteAll(AttendSet.class, "oid=? and type=?", setAttendContactActivity.group.getGid(), setAttendContactActivity.attendType + "");
		}

		setAttendContactActivity.handler.sendEmptyMessage(10000);
	}

	@Override
	public void onNetWorkFailure() {
		setAttendContactActivity.attendSets = DatabaseUtil.getAttendSetsByOidAndType(setAttendContactActivity.group.getGid(), setAttendContactActivity.attendType);

		ToastUtil.show(setAttendContactActivity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
	}

	@Override
	public void onNetWorkTimeOut() {
		setAttendContactActivity.attendSets = DatabaseUtil.getAttendSetsByOidAndType(setAttendContactActivity.group.getGid(), setAttendContactActivity.attendType);

		ToastUtil.show(setAttendContactActivity.getApplicationContext(), "网络连接超时，请重试");
	}
}

/*
 * Receives the server's reply to the attendance-settings request made by SetAttendContactActivity
 * and keeps the local AttendSet table in step with it. On success the received list replaces
 * activity.attendSets and each row is saved. An empty reply clears the field and deletes the
 * stored rows for the group's gid and the current attendFlag. Both success branches then post
 * message 10000 to the activity's handler after 10 ms. On timeout or network failure the activity
 * instead reads the settings stored locally for the same gid and flag, shows a toast, and posts no
 * message.
 */
package com.selvinia.gdnx.ui.attend;

import android.content.Context;

import com.selvinia.gdnx.bean.AttendSetList;
import com.selvinia.gdnx.bean.sql.AttendSet;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;

import org.litepal.LitePal;

class AttendSetListHandler extends QGHttpHandler<AttendSetList> {

    final SetAttendContactActivity activity;

    AttendSetListHandler(SetAttendContactActivity setAttendContactActivity, Context context) {
        super(context);
        this.activity = setAttendContactActivity;
    }

    @Override
    public void onGetDataSuccess(AttendSetList t) {
        // A null or empty list means no settings. The field is cleared and the stored AttendSet
        // rows of this group and flag are deleted.
        if (t != null && t.list != null && t.list.size() > 0) {
            activity.attendSets = t.list;
            for (AttendSet attend : activity.attendSets) {
                // The server's _id is copied into attendId before saving, so the stored row
                // carries the server's id.
                attend.setAttendId(attend._id);
                DatabaseUtil.saveOrUpdateAttendSet(attend);
            }

        } else {
            activity.attendSets = null;
            // attendFlag is an int, so it is appended to an empty string to fit LitePal's string
            // placeholder; with flag -2 the query deletes rows where type = "-2".
            LitePal.deleteAll(AttendSet.class, "oid=? and type=?", activity.group.getGid(), activity.attendFlag + "");
        }
        AppLog.logWarn("===11111===");
        activity.handler.sendEmptyMessageDelayed(10000, 10);
    }

    @Override
    public void onNetWorkTimeOut() {
        // The last saved settings stand in for the server's list, so contacts can still be matched
        // against settings offline.
        activity.attendSets = DatabaseUtil.getAttendSetsByOidAndType(
                activity.group.getGid(), activity.attendFlag);
        ToastUtil.show(activity.getApplicationContext(),
                "网络连接超时，请重试");
    }

    @Override
    public void onNetWorkFailure() {
        activity.attendSets = DatabaseUtil.getAttendSetsByOidAndType(activity.group.getGid(),
                activity.attendFlag);
        ToastUtil.show(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
    }
}

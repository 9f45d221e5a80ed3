/*
 * Handles the role-list response before attendance is opened from ApplicationAllActivity. A
 * non-empty list is saved as JSON into the current Clientuser's roles, then AppUtil.hasRoles
 * decides between starting AttendMainActivity and posting message 100014 with a no-permission text
 * to baseHandler. Network failure or timeout clears the activity's xjfPending flag and shows a
 * toast instead.
 */
package com.selvinia.gdnx.ui;

import android.content.Context;
import android.content.Intent;

import com.selvinia.gdnx.bean.RoleList;
import com.selvinia.gdnx.bean.sql.Clientuser;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.attend.AttendMainActivity;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;

class AttendRoleHandler extends QGHttpHandler<RoleList> {

    final ApplicationAllActivity activity;

    AttendRoleHandler(final ApplicationAllActivity base,final Context context,boolean isdialog) {
        super(context, isdialog);
        activity = base;
    }

    @Override
    public void onGetDataSuccess(RoleList roleList) {
        // A null response, a total of zero or no current user all end in the same no-permission
        // message 100014, as does hasRoles returning false.
        if (roleList != null) {
            if (roleList.total > 0) {
                Clientuser clientuser = AppUtil.getCurrentClientUser();
                if (clientuser != null) {
                    clientuser.setRoles(new com.google.gson.Gson()
                            .toJson(roleList.list));
                    // The roles are written to every stored row whose ccid matches the current
                    // user before the permission check runs.
                    clientuser.updateAll("ccid=?", clientuser.getCcid());

                    if (!AppUtil.hasRoles()) {
                        activity.baseHandler.obtainMessage(100014, "您没有使用此功能的权限！").sendToTarget();
                    } else {
                        activity.startActivity(new Intent(activity, AttendMainActivity.class));
                    }
                } else {
                    activity.baseHandler.obtainMessage(100014, "您没有使用此功能的权限！").sendToTarget();
                }
            } else {
                activity.baseHandler.obtainMessage(100014, "您没有使用此功能的权限！").sendToTarget();
            }
        } else {
            activity.baseHandler.obtainMessage(100014, "您没有使用此功能的权限！").sendToTarget();
        }
    }

    @Override
    public void onNetWorkFailure() {
        // Only the two network failure paths reset xjfPending; every success branch leaves it as
        // it was.
        activity.xjfPending = false;
        ToastUtil.show(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.xjfPending = false;
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
    }
}

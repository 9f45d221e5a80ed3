/*
 * Handles the role-list reply that gates the attendance screen for an IndexFragment. A reply with
 * at least one role is turned into JSON with Gson, set on the current Clientuser and written to
 * its row by ccid. Only after that save is AppUtil.hasRoles() asked whether to open
 * AttendMainActivity or to post message 100014 with a no-permission text. Network failure and
 * timeout clear the fragment's pendingSchoolLoad flag and show a toast instead.
 */
package com.selvinia.gdnx.ui.fragment;

import android.content.Context;
import android.content.Intent;

import com.selvinia.gdnx.bean.RoleList;
import com.selvinia.gdnx.bean.sql.Clientuser;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.attend.AttendMainActivity;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;

class AttendPermissionHandler extends QGHttpHandler<RoleList> {
    final IndexFragment fragment;

    AttendPermissionHandler(IndexFragment parent, Context context, boolean showDialog) {
        super(context, showDialog);
        fragment = parent;
    }

    @Override
    public void onGetDataSuccess(RoleList roles) {
        // A null reply and a total of zero or less are both refused before the list is looked at.
        if (roles == null || roles.total <= 0) {
            fragment.handler.obtainMessage(100014, "您没有使用此功能的权限！").sendToTarget();
            return;
        }
        Clientuser u = AppUtil.getCurrentClientUser();
        if (u != null) {
            u.setRoles(new com.google.gson.Gson().toJson(roles.list));
            u.updateAll("ccid=?", u.getCcid());
            if (AppUtil.hasRoles()) {
                fragment.startActivity(new Intent(fragment.getActivity(), AttendMainActivity.class));
            } else {
                fragment.handler.obtainMessage(100014, "您没有使用此功能的权限！").sendToTarget();
            }
        } else {
            fragment.handler.obtainMessage(100014, "您没有使用此功能的权限！").sendToTarget();
        }
    }

    @Override
    public void onNetWorkFailure() {
        fragment.pendingSchoolLoad = false;
        ToastUtil.show(fragment.getContext(), "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onNetWorkTimeOut() {
        fragment.pendingSchoolLoad = false;
        ToastUtil.show(fragment.getContext(), "网络连接超时，请重试");
    }
}

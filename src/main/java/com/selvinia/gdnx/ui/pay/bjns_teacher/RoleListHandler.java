/*
 * Handles the role-list reply for MyBillTeacherActivity. A reply with a positive total is stored
 * as JSON on the current user's row, and after that write the type-3 lookup sets the check-bill
 * button's visibility. A null or empty reply, or no current user, leaves the button as it was.
 * Network failure and timeout are ignored.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Context;
import android.view.View;

import com.selvinia.gdnx.bean.RoleInfo;
import com.selvinia.gdnx.bean.RoleList;
import com.selvinia.gdnx.bean.sql.Clientuser;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppUtil;

import java.util.List;

/**
 * Saves the returned roles on the current user, then shows the check-bill button only when
 * type-3 roles are found.
 */
class RoleListHandler extends QGHttpHandler<RoleList> {
    final MyBillTeacherActivity activity;

    RoleListHandler(MyBillTeacherActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(RoleList data) {
        if (data != null && data.total > 0) {
            Clientuser user = AppUtil.getCurrentClientUser();
            if (user != null) {
                user.setRoles(new com.google.gson.Gson().toJson(data.list));
                // Writes the change to every stored row whose ccid equals this user's ccid, and it
                // does so before the type-3 lookup below runs.
                user.updateAll("ccid=?", user.getCcid());
                List<RoleInfo> headMasterRoles = AppUtil.getRolesOfType3();
                if (headMasterRoles != null && headMasterRoles.size() > 0) {
                    activity.checkBillButton.setVisibility(View.VISIBLE);
                } else {
                    activity.checkBillButton.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onNetWorkFailure() {
    }

    @Override
    public void onNetWorkTimeOut() {
    }
}

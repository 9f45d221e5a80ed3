/*
 * On a role list with a positive total, stores the roles as JSON on the current client user and
 * saves that user by ccid. It then shows checkBillTeacherButton only if AppUtil.getRolesOfType3
 * returns a non-empty list. A zero total, a missing user, a network failure or a timeout leave the
 * button as it is.
 */
package com.selvinia.gdnx.ui.pay.tjns;

import android.content.Context;
import android.view.View;

import com.selvinia.gdnx.bean.RoleInfo;
import com.selvinia.gdnx.bean.RoleList;
import com.selvinia.gdnx.bean.sql.Clientuser;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppUtil;

import java.util.List;

class RoleListHttpHandler extends QGHttpHandler<RoleList> {

    final TjBillListActivity activity;

    RoleListHttpHandler(TjBillListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(RoleList roleList) {

        if (roleList != null && roleList.total > 0) {

            Clientuser user = AppUtil.getCurrentClientUser();

            if (user != null) {

                user.setRoles(new com.google.gson.Gson().toJson(roleList.list));
                user.updateAll("ccid=?", user.getCcid());

                List<RoleInfo> heads = AppUtil.getRolesOfType3();
                if (heads != null && heads.size() > 0) {
                    activity.checkBillTeacherButton.setVisibility(View.VISIBLE);
                } else {
                    activity.checkBillTeacherButton.setVisibility(View.GONE);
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

/*
 * Handles the role list for the bill list screen. When at least one role is returned and a current
 * user exists, the roles are stored on that user as JSON and written back to rows matching its
 * ccid. The checkBillTeacherButton is then shown only if getRolesOfType3 returns a non-empty list.
 */
package com.selvinia.gdnx.ui.pay.xa;

import android.content.Context;
import android.view.View;

import com.selvinia.gdnx.bean.RoleInfo;
import com.selvinia.gdnx.bean.RoleList;
import com.selvinia.gdnx.bean.sql.Clientuser;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppUtil;

import java.util.List;

class RoleListHandler extends QGHttpHandler<RoleList> {
    
    final XaBillListActivity activity;

    RoleListHandler(XaBillListActivity activity, Context mContext) {
        super(mContext);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(RoleList roleList) {
        // A null list or a total of 0 leaves the button's visibility unchanged, and so do network
        // failures and timeouts.
        if(null!=roleList && roleList.total > 0) {
            Clientuser currentUser = AppUtil.getCurrentClientUser();
            if(null != currentUser) {
                currentUser.setRoles(new com.google.gson.Gson().toJson(roleList.list));
                currentUser.updateAll("ccid=?",currentUser.getCcid());
                List<RoleInfo> roles = AppUtil.getRolesOfType3();
                if(roles != null && roles.size() > 0) {
                    activity.checkBillTeacherButton.setVisibility(View.VISIBLE);
                } else{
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

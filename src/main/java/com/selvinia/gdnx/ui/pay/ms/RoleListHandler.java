/*
 * Handles the role-list reply for MsBillListActivity. When the reply lists at least one role, the
 * list is stored as JSON on the current client user and that user row is updated by ccid. The
 * bill-check button is then shown only if AppUtil.getRolesOfType3 returns a non-empty list.
 * Network failure and timeout do nothing, so the button keeps its earlier visibility.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Context;
import android.view.View;

import com.selvinia.gdnx.bean.RoleInfo;
import com.selvinia.gdnx.bean.RoleList;
import com.selvinia.gdnx.bean.sql.Clientuser;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppUtil;

import java.util.List;

/**
 * 查询角色
 */
class RoleListHandler extends QGHttpHandler<RoleList> {

    final MsBillListActivity activity;

    RoleListHandler(MsBillListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(RoleList arg0) {
        // A null reply, or a total of zero, leaves the user and the button unchanged.
        if (arg0 != null && arg0.total > 0) {
            Clientuser user = AppUtil.getCurrentClientUser();
            if(user != null){
                user.setRoles(new com.google.gson.Gson().toJson(arg0.list));
                user.updateAll("ccid=?", user.getCcid());
                //判断角色
                List<RoleInfo> roleInfo = AppUtil.getRolesOfType3();
                if (roleInfo != null && roleInfo.size() > 0) {
                    activity.checkBillButton.setVisibility(View.VISIBLE);
                }
                else{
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

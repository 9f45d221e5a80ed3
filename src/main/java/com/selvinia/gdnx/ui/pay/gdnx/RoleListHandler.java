/*
 * On a role-list response, saves the role list as JSON onto the current Clientuser's database row.
 * It also stores the whole response in shared preferences. It then shows or hides the activity's
 * teacher bill button depending on whether AppUtil.getRolesOfType3 finds any roles.
 */
package com.selvinia.gdnx.ui.pay.gdnx;

import android.content.Context;
import android.view.View;

import com.selvinia.gdnx.bean.RoleInfo;
import com.selvinia.gdnx.bean.RoleList;
import com.selvinia.gdnx.bean.sql.Clientuser;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;

import java.util.List;

class RoleListHandler extends QGHttpHandler<RoleList> {
    final GdnxBillListActivity activity;

    RoleListHandler(GdnxBillListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(RoleList data) {
        // An empty or non-positive total leaves the stored user, preferences and button untouched.
        if(data == null || data.total <= 0){
            return;
        }

        Clientuser user = AppUtil.getCurrentClientUser();
        if(user == null)
            return;
        user.setRoles(new com.google.gson.Gson().toJson(data.list));
        // Writes the updated roles to every row whose ccid matches the current user.
        user.updateAll("ccid=?", user.getCcid());
        SharePrefrenceUtil.getInstance(activity.getApplicationContext()).putString("user_info", new com.google.gson.Gson().toJson(data));
        // Checked only after the new roles have been saved.
        List<RoleInfo> listHeadMasterRole = AppUtil.getRolesOfType3();
        if(listHeadMasterRole != null && listHeadMasterRole.size() > 0){
            activity.btnCheckBillTeacher.setVisibility(View.VISIBLE);
        }else{
            activity.btnCheckBillTeacher.setVisibility(View.GONE);
        }
    }

    /**
     * Failures leave the saved data and button visibility as they were.
     */
    @Override
    public void onNetWorkFailure() {

    }

    @Override
    public void onNetWorkTimeOut() {

    }

}

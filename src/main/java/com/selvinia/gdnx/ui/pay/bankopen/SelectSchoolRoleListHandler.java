/*
 * Saves a role list response on the current client user, then shows the schools. When total is
 * above zero, the list is serialized to JSON with Gson and stored through setRoles and updateAll
 * on the row matching the user's ccid, and showSchools is called afterwards. With no current user,
 * an error text is posted to baseHandler as message 100014.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.RoleList;
import com.selvinia.gdnx.bean.sql.Clientuser;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;

/**
 * @ClassName: SelectSchoolRoleListHandler
 * @Description: 绑定角色的回调类
 */
class SelectSchoolRoleListHandler extends QGHttpHandler<RoleList> {

    final SelectSchoolActivity activity;
    /**
     * Uses the single-argument QGHttpHandler constructor, unlike the other handlers, which pass an
     * isdialog flag.
     */
    SelectSchoolRoleListHandler(SelectSchoolActivity selectSchoolActivity, Context context) {
        super(context);
        this.activity = selectSchoolActivity;
    }

    @Override
    public void onGetDataSuccess(RoleList responseData) {

        if (responseData != null) {
            // A null response or a total of zero changes nothing and shows nothing.
            if (responseData.total > 0) {
                Clientuser user = AppUtil.getCurrentClientUser();
                if (user != null) {
                    user.setRoles(new com.google.gson.Gson().toJson(responseData.list));
                    // The update is matched on the ccid column, and showSchools runs only after
                    // this write.
                    user.updateAll("ccid=?", user.getCcid());

                    activity.showSchools();
                } else {
                    activity.baseHandler.obtainMessage(
                            100014,
                            activity.getString(R.string.str_xjf_user_error)).sendToTarget();
                }
            }
        }
    }

    @Override
    public void onNetWorkFailure() {
        // The toast uses the activity itself as context, not the application context.
        ToastUtil.show(activity,
                activity.getResources().getString(
                        R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(activity, "网络连接超时，请重试");
    }
}

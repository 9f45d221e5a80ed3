/*
 * Handles the role-list response for ApplicationAllActivity and routes to a teacher bill screen. A
 * non-empty list is saved to the current Clientuser row and, as JSON, to the user_info preference;
 * then the roles of type 3 and the role type given at construction pick the next step. Network
 * failure or timeout resets xjfPending and shows a toast.
 */
package com.selvinia.gdnx.ui;

import android.content.Context;
import android.content.Intent;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.RoleInfo;
import com.selvinia.gdnx.bean.RoleList;
import com.selvinia.gdnx.bean.sql.Clientuser;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.pay.teacher.BillListTeacherActivity;
import com.selvinia.gdnx.ui.pay.teacher.BillTeacherClassListActivity;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

class RoleQueryHandler extends QGHttpHandler<RoleList> {

    final ApplicationAllActivity activity;
    /**
     * Role type code from the caller; only 102, 104, 105 and 106 can lead to a bill screen, any
     * other value or an empty one does not.
     */
    final String roleType;
    RoleQueryHandler(final ApplicationAllActivity base,final Context context,String type) {
        super(context);
        activity = base;
        roleType = type;
    }
    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
        activity.xjfPending = false;
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(activity.getApplicationContext(), activity.getResources()
                .getString(R.string.str_network_failed));
        activity.xjfPending = false;
    }

    @Override
    public void onGetDataSuccess(RoleList roleList) {
        // A null list, a total of zero or no current user ends here with no message, no screen and
        // no reset of xjfPending.
        if (roleList != null && roleList.total > 0) {
            Clientuser clientuser = AppUtil.getCurrentClientUser();
            if (clientuser != null) {
                clientuser.setRoles(new com.google.gson.Gson()
                        .toJson(roleList.list));
                clientuser.updateAll(
                        "ccid=?",
                        clientuser.getCcid());
                // The whole RoleList, not just its list, is stored under user_info.
                SharePrefrenceUtil
                        .getInstance(
                                activity.getApplicationContext())
                        .putString(
                                "user_info",
                                new com.google.gson.Gson()
                                        .toJson(roleList));
                List<RoleInfo> localList = AppUtil
                        .getRolesOfType3();
                if (localList != null
                        && localList.size() > 0) {
                    if (!StringUtil
                            .isEmpty(roleType)
                            && (roleType
                            .equals("102")
                            || roleType
                            .equals("106")
                            || roleType
                            .equals("104")
                            || roleType
                            .equals("105"))) {
                        if (localList != null
                                && localList.size() > 0) {
                            // Two or more type-3 roles open BillTeacherClassListActivity; exactly
                            // one opens BillListTeacherActivity with that RoleInfo as KEY_ROLE.
                            // E.g. type 104 with roles A and B opens the class list, type 104 with
                            // only A opens A's bill list.
                            if (localList.size() >= 2) {
                                activity.startActivity(new Intent(
                                        activity,
                                        BillTeacherClassListActivity.class));
                            } else {
                                RoleInfo info = localList
                                        .get(0);
                                if (info != null) {
                                    activity.startActivity(new Intent(
                                            activity,
                                            BillListTeacherActivity.class)
                                            .putExtra(
                                                    "KEY_ROLE",
                                                    info));
                                }
                            }
                        }
                    } else {
                        // Type-3 roles exist but the role type is empty or another code, so
                        // message 100016 goes to mHandler.
                        activity.mHandler
                                .sendEmptyMessage(100016);
                    }
                } else {
                    // No type-3 roles: 100016 goes to baseHandler rather than mHandler, the XJF
                    // preference is set false, and mHandler then receives 10000.
                    activity.baseHandler
                            .sendEmptyMessage(100016);
                    SharePrefrenceUtil
                            .getInstance(activity)
                            .putBoolean2(
                                    "XJF",
                                    false);
                    activity.mHandler
                            .obtainMessage(
                                    10000)
                            .sendToTarget();
                }

            }
        }
    }
}

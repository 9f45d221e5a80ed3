/*
 * Stores the user's role list for an IndexFragment and, for a listed bank, sends a head teacher to
 * the teacher billing screens. A successful reply is saved twice: as the Gson list on the current
 * Clientuser row matched by ccid, and as the whole RoleList under user_info in shared preferences.
 * Only then is AppUtil.getRolesOfType3() read. Failures and timeouts only toast and clear the
 * fragment's pendingSchoolLoad flag; a successful reply leaves that flag as it was.
 */
package com.selvinia.gdnx.ui.fragment;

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

/**
 * 类描述：用户权限信息请求Handler
 *
 * @see IndexFragment
 */
class RoleListHandler extends QGHttpHandler<RoleList> {
    final IndexFragment fragment;

    final String bankId;

    RoleListHandler(IndexFragment fragment,
                    Context context,
                    String bankId) {
        super(context);
        this.fragment = fragment;
        this.bankId = bankId;
    }

    @Override
    public void onGetDataSuccess(RoleList info) {
        // A null reply or a total of zero or less returns without touching stored roles or posting
        // any message.
        if (info == null || info.total <= 0) {
            return;
        }
        Clientuser user = AppUtil.getCurrentClientUser();
        if (user != null) {
            user.setRoles(new com.google.gson.Gson().toJson(info.list));
            user.updateAll("ccid=?", user.getCcid());
            SharePrefrenceUtil.getInstance(fragment.getContext()).putString("user_info", new com.google.gson.Gson().toJson(info));

            List<RoleInfo> listHeadMasterRole = AppUtil.getRolesOfType3();
            // With no type-3 role, the order is: post 100016, store false under XJF, then post
            // 10000, and no screen opens.
            if (listHeadMasterRole == null || listHeadMasterRole.size() <= 0) {
                fragment.handler.sendEmptyMessage(100016);
                SharePrefrenceUtil.getInstance(fragment.getContext()).putBoolean2("XJF", false);
                fragment.handler.obtainMessage(10000).sendToTarget();
            } else {
                if (!StringUtil.isEmpty(bankId)) {
                    // Only bank ids 102, 104, 105 and 106 lead to a billing screen; any other id,
                    // like an empty one, posts 100016.
                    if (bankId.equals("102") || bankId.equals("106") || bankId.equals("104") || bankId.equals("105")) {
                        //检测用户角色
                        if (listHeadMasterRole != null && listHeadMasterRole.size() > 0) {
                            // Two or more type-3 roles open the class list to choose from; exactly
                            // one role is passed straight to the bill list as KEY_ROLE.
                            if (listHeadMasterRole.size() >= 2) {
                                fragment.startActivity(new Intent(fragment.getActivity(), BillTeacherClassListActivity.class));
                            } else {
                                //长度肯定为1
                                RoleInfo role = listHeadMasterRole.get(0);
                                if (role != null) {
                                    fragment.startActivity(new Intent(fragment.getActivity(), BillListTeacherActivity.class).putExtra("KEY_ROLE", role));
                                }
                            }
                        }
                    } else {
                        fragment.handler.sendEmptyMessage(100016);
                    }
                } else {
                    fragment.handler.sendEmptyMessage(100016);
                }
            }
        }
    }

    @Override
    public void onNetWorkFailure() {
        // Reading the string resource needs the fragment to be attached, so the toast is shown
        // only while isAdded(); the flag is cleared either way.
        if (fragment.isAdded()) {
            ToastUtil.show(fragment.getContext(),
                    fragment.getResources().getString(R.string.str_network_failed));
        }
        fragment.pendingSchoolLoad = false;
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(fragment.getContext(), "网络连接超时，请重试");
        fragment.pendingSchoolLoad = false;
    }
}

/*
 * Handles the role list reply for MyBillActivity by saving the roles as JSON on the current client
 * user. The bill teacher button is then shown only when AppUtil.getRolesOfType3 returns a
 * non-empty list. Network failures and timeouts are ignored.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Context;
import android.view.View;

import com.selvinia.gdnx.bean.RoleInfo;
import com.selvinia.gdnx.bean.RoleList;
import com.selvinia.gdnx.bean.sql.Clientuser;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppUtil;

import java.util.List;

class RoleListHandler extends QGHttpHandler<RoleList> {
    final MyBillActivity billActivity;

    RoleListHandler(MyBillActivity billActivity, Context context)  {
        super(context);
        this.billActivity = billActivity;
    }

    @Override
    public void onGetDataSuccess(RoleList data) {
        if (data != null) {
            // A null reply, a total of zero, or no current user leaves both the stored roles and
            // the button unchanged.
            if (data.total > 0) {
                Clientuser ccuser = AppUtil
                        .getCurrentClientUser();
                if (ccuser != null) {
                    ccuser.setRoles(new com.google.gson.Gson().toJson(data.list));
                    // Writes the change to the stored rows selected by the ccid condition, before
                    // the role check below runs.
                    ccuser.updateAll("ccid=?", ccuser.getCcid());

                    List<RoleInfo> listHeadMasterRole = AppUtil
                            .getRolesOfType3();
                    if (listHeadMasterRole != null && listHeadMasterRole.size() > 0) {
                        billActivity.checkBillTeacherButton.setVisibility(View.VISIBLE);
                    } else {
                        billActivity.checkBillTeacherButton.setVisibility(View.GONE);
                    }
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

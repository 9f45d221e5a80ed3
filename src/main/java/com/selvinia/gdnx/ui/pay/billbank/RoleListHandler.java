/*
 * Stores the current user's roles from the server and shows or hides the teacher bill button on
 * the list screen. Network failures and timeouts are ignored, so the button keeps whatever
 * visibility it had.
 */
package com.selvinia.gdnx.ui.pay.billbank;

import android.content.Context;
import android.view.View;

import com.selvinia.gdnx.bean.RoleInfo;
import com.selvinia.gdnx.bean.RoleList;
import com.selvinia.gdnx.bean.sql.Clientuser;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppUtil;

import com.google.gson.Gson;

import java.util.List;

	class RoleListHandler extends QGHttpHandler<RoleList> {
		final HbBillListActivity owner;

	RoleListHandler(HbBillListActivity paramHbBillListActivity, Context paramContext) {
			super(paramContext);
			owner = paramHbBillListActivity;
		}

		@Override
		public void onGetDataSuccess(RoleList result) {
			// With no result or a total of 0, nothing changes: the stored roles and the button
			// stay as they were.
			if (result != null && result.total > 0) {
				// has role, store roles
				Clientuser clientuser  = AppUtil.getCurrentClientUser();
				if (clientuser != null){
                    // update clientuser roles field
					clientuser.setRoles(new Gson().toJson(result.list));
					// Every row whose ccid matches the current user is updated with the new roles
					// JSON.
					clientuser.updateAll("ccid=?", clientuser.getCcid());
					// AppUtil.getRolesOfType3() is called only after the roles above have been
					// stored. The button is shown when it returns at least one role.
					List<RoleInfo> headmasters = AppUtil.getRolesOfType3();
					if (headmasters != null && headmasters.size() > 0){
						owner.btnCheckBillTeacher.setVisibility(View.VISIBLE);
					}else{
						owner.btnCheckBillTeacher.setVisibility(View.GONE);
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

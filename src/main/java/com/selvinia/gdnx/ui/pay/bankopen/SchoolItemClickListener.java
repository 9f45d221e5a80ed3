/*
 * On a tap in SelectSchoolActivity's list, takes the RoleInfo at that position from
 * activity.schoolList. It notifies RoleSubject when fromSource is click_xjf, or RoleInfoSubject
 * when fromSource is click_unifrom or click_pan, then finishes the activity.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.RoleInfo;
import com.selvinia.gdnx.ui.observer.RoleSubject;
import com.selvinia.gdnx.ui.observer.RoleInfoSubject;
import com.selvinia.gdnx.util.string.StringUtil;

class SchoolItemClickListener implements AdapterView.OnItemClickListener {

    final SelectSchoolActivity activity;
    SchoolItemClickListener(SelectSchoolActivity selectSchoolActivity) {
        this.activity = selectSchoolActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.schoolList != null && activity.schoolList.size() > 0) {
            // position indexes schoolList directly, so the list must be in the same order as the
            // rows shown.
            RoleInfo info = (RoleInfo) activity.schoolList.get(position);
            if (info != null) {
                // An empty or unrecognized fromSource notifies no subject, but the screen still
                // closes.
                if(!StringUtil.isEmpty(activity.fromSource)) {
                    if(activity.fromSource.equals("click_xjf")) {
                        RoleSubject.getInstance().notifyRoleChanged(info);
                    }else if(activity.fromSource.equals("click_unifrom") ||
                            activity.fromSource.equals("click_pan")) {
                        RoleInfoSubject.getInstance().notifyRoleInfo(info);
                    }
                }
                // The screen closes only when a non-null RoleInfo was found; a null entry leaves
                // it open.
                activity.finish();
            }
        }
    }
}

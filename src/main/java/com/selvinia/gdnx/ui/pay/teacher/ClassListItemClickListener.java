/*
 * Opens BillListTeacherActivity for the tapped class and passes its RoleInfo under "KEY_ROLE".
 */
package com.selvinia.gdnx.ui.pay.teacher;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.RoleInfo;

/**
 * 文件名：com.selvinia.gdnx.ui.pay.teacher
 * 文件功能描述：班级列表跳转
 */

class ClassListItemClickListener implements AdapterView.OnItemClickListener {

    final BillTeacherClassListActivity owner;

    ClassListItemClickListener(BillTeacherClassListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Reads owner.classList directly by position, so that list must follow the adapter's
        // order. A null or empty list, or a null entry, opens nothing.
        if(owner.classList != null && owner.classList.size()>0){
            RoleInfo roleInfo = owner.classList.get(position);
            if(roleInfo != null){
                owner.startActivity(new Intent(owner,BillListTeacherActivity.class).putExtra("KEY_ROLE",roleInfo));
            }
        }

    }
}

/*
 * Opens BillDetailTeacherActivity for the tapped bill in BillTeacherFragment. The activity is
 * started from the fragment for a result, so the fragment's own result handling receives it.
 */
package com.selvinia.gdnx.ui.pay.teacher;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.BillTeacherBean;

/**
 * 文件名：com.selvinia.gdnx.ui.pay.teacher
 * 文件功能描述：账单的跳转
 */

class BillItemClickListener implements AdapterView.OnItemClickListener {

    final BillTeacherFragment owner;

    BillItemClickListener(BillTeacherFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The item is read from the adapter rather than from a list field, so the position maps to
        // whatever the adapter holds. A null item is skipped and nothing opens.
        BillTeacherBean info = (BillTeacherBean) parent.getAdapter().getItem(position);
        if (info != null) {
            // REQUEST_CODE lets the fragment recognise this result. The bill, the role and
            // be_paid=true are passed as extras.
            owner.startActivityForResult(new Intent(owner.getActivity(), BillDetailTeacherActivity.class).putExtra("be_paid", true).putExtra("bill", info).putExtra("KEY_ROLE", owner.roleInfo), BillTeacherFragment.REQUEST_CODE);
        }
    }
}

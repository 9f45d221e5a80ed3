/*
 * Any click on the view this listener is attached to calls the pay status activity's
 * onRefreshComplete. The clicked view is not inspected.
 */
package com.selvinia.gdnx.ui.pay.teacher;

import android.view.View;

/**
 * 文件名：com.selvinia.gdnx.ui.pay.teacher
 * 文件功能描述：点击
 */

class PayStatusClickListener implements View.OnClickListener {

    final BillTeacherPayStatusActivity owner;

    PayStatusClickListener(BillTeacherPayStatusActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        owner.onRefreshComplete();
    }
}

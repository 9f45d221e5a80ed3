/*
 * Receives item clicks on the pay status list for BillTeacherPayStatusActivity. onItemClick has an
 * empty body, so a tap changes nothing.
 */
package com.selvinia.gdnx.ui.pay.teacher;

import android.view.View;
import android.widget.AdapterView;

/**
 * 文件名：com.selvinia.gdnx.ui.pay.teacher
 * 文件功能描述：点击
 */

class PayStatusItemClickListener implements AdapterView.OnItemClickListener {

    final BillTeacherPayStatusActivity owner;

    PayStatusItemClickListener(BillTeacherPayStatusActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}

/*
 * When run, shows a popup through PopupHelper.showLeftRightDialogOk anchored to the detail
 * activity's layout_center. It uses an empty title and takes the bind-bank description and button
 * text from resources. Confirming is handled by BankOpenDialogCallback.
 */
package com.selvinia.gdnx.ui.pay.teacher;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

/**
 * 文件名：com.selvinia.gdnx.ui.pay.teacher
 * 文件功能描述：展示绑卡提示框
 */

class BindBankDialogTask implements Runnable {

    final BillDetailTeacherActivity owner;

    BindBankDialogTask(BillDetailTeacherActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PopupHelper.getInstance().showLeftRightDialogOk(owner,owner.layout_center,new BankOpenDialogCallback(this),"",owner.getString(R.string.str_bind_bank_desc),owner.getString(R.string.str_bind_bank_soon));

    }
}

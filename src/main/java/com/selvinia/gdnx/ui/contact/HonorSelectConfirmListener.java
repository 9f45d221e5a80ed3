/*
 * Confirm-button handler for HonorSelectContactActivity. With at least one ccid selected in the
 * adapter, it disables the next button and returns the selection; otherwise a toast asks the user
 * to pick a contact.
 */
package com.selvinia.gdnx.ui.contact;

import android.view.View;

import com.selvinia.gdnx.util.ToastUtil;

class HonorSelectConfirmListener implements View.OnClickListener {
    final HonorSelectContactActivity activity;

    HonorSelectConfirmListener(HonorSelectContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (activity.adapter != null && activity.adapter.selectedCcids != null
                && activity.adapter.selectedCcids.size() > 0) {
            activity.nextButton.setEnabled(false);
            activity.returnSelectedContacts();
        } else {
            ToastUtil.show(activity.getApplicationContext(), "请选择联系人");
        }
    }
}

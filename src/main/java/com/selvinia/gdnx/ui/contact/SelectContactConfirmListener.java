/*
 * Next-button handler for ChatSelectContactActivity that requires at least one selected ccid. It
 * disables the button before submitSelection, so repeated taps cannot resubmit; the create-group
 * and add-member reply handlers re-enable it on failure.
 */
package com.selvinia.gdnx.ui.contact;

import android.view.View;

import com.selvinia.gdnx.util.ToastUtil;

class SelectContactConfirmListener implements View.OnClickListener {
    final ChatSelectContactActivity activity;

    SelectContactConfirmListener(ChatSelectContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (activity.adapter != null && activity.adapter.selectedCcids != null
                && activity.adapter.selectedCcids.size() > 0) {
            activity.nextButton.setEnabled(false);
            activity.submitSelection();
        } else {
            ToastUtil.show(activity.getApplicationContext(), "请选择联系人");
        }
    }
}

/*
 * Tap callback for contact selection that dismisses the shared popup, then finishes the activity
 * with RESULT_OK so the caller treats the flow as completed.
 */
package com.selvinia.gdnx.ui.contact;

import android.app.Activity;

import com.selvinia.gdnx.ui.action.TapCallback;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class PopupDismissCallback implements TapCallback {
    final ChatSelectContactActivity activity;

    PopupDismissCallback(ChatSelectContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTap() {
        PopupHelper.getInstance().dismissPopup();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}

/*
 * Tap callback that closes the shared popup and then finishes the group list with RESULT_OK,
 * dismissing the popup before its host activity goes away.
 */
package com.selvinia.gdnx.ui.contact;

import android.app.Activity;

import com.selvinia.gdnx.ui.action.TapCallback;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class MyGroupDismissCallback implements TapCallback {
    final MyGroupActvity activity;

    MyGroupDismissCallback(MyGroupActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onTap() {
        PopupHelper.getInstance().dismissPopup();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}

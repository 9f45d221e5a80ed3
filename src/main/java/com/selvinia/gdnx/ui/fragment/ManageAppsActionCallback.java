/*
 * Closes the current popup and opens the system screen for managing installed applications.
 */
package com.selvinia.gdnx.ui.fragment;

import android.content.Intent;
import android.provider.Settings;

import com.selvinia.gdnx.ui.action.SimpleCallback;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class ManageAppsActionCallback implements SimpleCallback {

    final MessageFragment fragment;

    ManageAppsActionCallback(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {

        // The popup is dismissed first, so it is gone when the settings screen returns.
        PopupHelper.getInstance().dismissPopup();

        Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
        fragment.startActivity(intent);
    }
}

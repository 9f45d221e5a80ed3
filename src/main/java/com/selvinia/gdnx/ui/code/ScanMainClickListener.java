/*
 * Copy-menu click handler for ScanMainActivity: it reads the text now shown in the scan content
 * view, logs it and shows a popup anchored at the tapped view.
 */
package com.selvinia.gdnx.ui.code;

import android.view.View;

import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class ScanMainClickListener implements View.OnClickListener{
    final ScanMainActivity activity;

    ScanMainClickListener(ScanMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String content = activity.scanContentView.getText().toString();
        AppLog.logInfo(content);
        PopupHelper.getInstance().showCopyMenu(activity,content,v);
    }
}

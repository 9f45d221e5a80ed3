/*
 * Click handler for ScanResultActivity that takes the text now displayed in its content view, logs
 * it and opens a copy popup anchored at the clicked view.
 */
package com.selvinia.gdnx.ui.code;

import android.view.View;

import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class ScanResultClickListener implements View.OnClickListener {
    final ScanResultActivity activity;

    ScanResultClickListener(ScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String content = activity.contentView.getText().toString();
        AppLog.logInfo(content);
        PopupHelper.getInstance().showCopyMenu(activity,content,v);
    }
}

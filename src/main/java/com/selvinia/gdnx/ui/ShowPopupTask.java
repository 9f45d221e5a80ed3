package com.selvinia.gdnx.ui;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class ShowPopupTask implements Runnable {
    final BaseActivity activity;

    ShowPopupTask(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        PopupHelper.getInstance().showWaitingProgressWithDismiss((Context) this.activity, (View) this.activity.layout_center, (PopupWindow.OnDismissListener) null);
        PopupHelper.getInstance().popupWindow.setOnDismissListener(new ButtonReenabler(this));
    }
}

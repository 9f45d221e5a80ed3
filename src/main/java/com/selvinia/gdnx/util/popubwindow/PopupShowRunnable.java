package com.selvinia.gdnx.util.popubwindow;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupShowRunnable implements Runnable {
    final View contentView;
    final View parent;
    final PopupHelper helper;

    PopupShowRunnable(PopupHelper helper, View view, View view2) {
        this.helper = helper;
        this.contentView = view;
        this.parent = view2;
    }

    public void run() {
        // Full-screen popup, shown centered over the parent view
        this.helper.notificationPopupWindow = new PopupWindow(this.contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.helper.notificationPopupWindow.setFocusable(true);
        this.helper.notificationPopupWindow.setOutsideTouchable(true);
        // A background drawable lets outside touches and the back key dismiss the window.
        this.helper.notificationPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The keyboard can show and the window pans to keep the focused view in sight.
        this.helper.notificationPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.helper.notificationPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.helper.notificationPopupWindow.update();
        // The window is not showing yet, so update() has no effect and this false applies.
        this.helper.notificationPopupWindow.setOutsideTouchable(false);
        // The parent must be attached to a window.
        this.helper.notificationPopupWindow.showAtLocation(this.parent, Gravity.CENTER, 0, 0);
    }
}

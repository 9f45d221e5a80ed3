package com.selvinia.gdnx.util.popubwindow;

import android.view.View;
import android.widget.ImageView;

import com.selvinia.gdnx.R;

class CheckToggleClickListener implements View.OnClickListener {
    final ImageView checkView;
    final PopupHelper helper;

    CheckToggleClickListener(PopupHelper helper, ImageView imageView) {
        this.helper = helper;
        this.checkView = imageView;
    }

    /**
     * Flips the helper-wide flag that NotificationCancelClickListener later reports. The icon always
     * mirrors the new value.
     */
    public void onClick(View v) {
        if (this.helper.flag) {
            this.helper.flag = false;
            this.checkView.setImageResource(R.drawable.check_small);
            return;
        }
        this.helper.flag = true;
        this.checkView.setImageResource(R.drawable.checked_small);
    }
}

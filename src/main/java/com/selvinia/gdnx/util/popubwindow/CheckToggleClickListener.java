/*
 * Click handler for a "no remind" check box that keeps its state on the shared PopupHelper rather
 * than in this class.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;
import android.widget.ImageView;

import com.selvinia.gdnx.R;

class CheckToggleClickListener implements View.OnClickListener {
    final ImageView checkView;
    final PopupHelper helper;

    CheckToggleClickListener(PopupHelper helper, ImageView imageView) {
        this.helper = helper;
        // Because the flag lives on the helper, every other listener built on the same helper sees
        // each toggle right away.
        this.checkView = imageView;
    }

    /**
     * Flips noRemindChecked, which NotificationCancelClickListener later reports. The icon always
     * mirrors the new value.
     */
    public void onClick(View v) {
        if (this.helper.noRemindChecked) {
            this.helper.noRemindChecked = false;
            this.checkView.setImageResource(R.drawable.check_small);
            return;
        }
        this.helper.noRemindChecked = true;
        this.checkView.setImageResource(R.drawable.checked_small);
    }
}

/*
 * Click handler that closes the popup and opens the directory create-or-edit screen with the given
 * item.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvinia.gdnx.bean.sql.PanBeanNew;
import com.selvinia.gdnx.ui.pan.CreateOrEditPanDirActivity;

class PanDirEditClickListener implements View.OnClickListener {
    final Activity mActivity;
    final PanBeanNew pan;
    final PopupHelper helper;

    PanDirEditClickListener(PopupHelper helper, Activity activity, PanBeanNew panBeanNew) {
        this.helper = helper;
        this.mActivity = activity;
        this.pan = panBeanNew;
    }

    public void onClick(View v) {
        this.helper.dismissPopup();
        // The item goes under "pan", and "from" is set to "create" on every click.
        this.mActivity.startActivity(new Intent(this.mActivity, CreateOrEditPanDirActivity.class).putExtra("pan", this.pan).putExtra("from", "create"));
    }
}

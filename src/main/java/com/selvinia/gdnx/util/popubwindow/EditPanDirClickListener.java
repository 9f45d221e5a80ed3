/*
 * Closes the popup and opens the pan directory create-or-edit screen in edit mode for the stored
 * pan bean.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvinia.gdnx.bean.sql.PanBeanNew;
import com.selvinia.gdnx.ui.pan.CreateOrEditPanDirActivity;

class EditPanDirClickListener implements View.OnClickListener {
    final PopupHelper popup;
    final Activity activity;
    final PanBeanNew pan;

    EditPanDirClickListener(PopupHelper popup, Activity activity, PanBeanNew pan) {
        this.popup = popup;
        this.activity = activity;
        this.pan = pan;
    }

    @Override
    public void onClick(View v) {
        popup.dismissPopup();
        // The bean travels under the "pan" extra and "from" is set to "edit"; putExtra takes it
        // only as a Serializable or Parcelable.
        activity.startActivity(new Intent(activity, CreateOrEditPanDirActivity.class).putExtra("pan", pan).putExtra("from", "edit"));
    }
}

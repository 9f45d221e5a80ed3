/*
 * Click listener that holds a GetPhotoActivity reference; its onClick performs no action.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.view.View;

class GetPhotoSecondClickListener implements View.OnClickListener {

    final GetPhotoActivity activity;
    GetPhotoSecondClickListener(GetPhotoActivity getPhotoActivity) {
        this.activity = getPhotoActivity;
    }
    @Override
    public void onClick(View v) {
    }
}

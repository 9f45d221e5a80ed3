/*
 * Click listener that holds a GetPhotoActivity reference; its onClick performs no action.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.view.View;

class GetPhotoClickListener implements View.OnClickListener {

    final GetPhotoActivity activity;
    GetPhotoClickListener(GetPhotoActivity getPhotoActivity) {
        this.activity = getPhotoActivity;
    }
    @Override
    public void onClick(View v) {


    }
}
